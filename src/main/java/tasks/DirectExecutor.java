package tasks;

import java.util.concurrent.Executor;

/**
 * Executor that runs the given command on the current thread.
 */
final class DirectExecutor implements Executor {
  /**
   * Shared stateless instance; the constructor is private so this is the only one.
   */
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  private DirectExecutor() {
  }

  @Override
  public void execute(Runnable command) {
    // Runs synchronously on the caller's thread, and any exception from the command reaches the
    // caller.
    command.run();
  }
}
