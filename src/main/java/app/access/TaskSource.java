/*
 * Declares the two coroutine dispatchers that callers run work on, with static defaults that
 * implementers delegate to: primary maps to the IO dispatcher and secondary to the main
 * dispatcher.
 */
package app.access;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface TaskSource {
  /**
   * Static helpers ignore the taskSource argument and delegate to Dispatchers.
   */
  abstract class TaskDefaults {
    public static CoroutineDispatcher primaryDefault(TaskSource taskSource) {
      return Dispatchers.getIO();
    }

    public static CoroutineDispatcher secondaryDefault(TaskSource taskSource) {
      return Dispatchers.getMain();
    }
  }

  CoroutineDispatcher primaryTask();

  CoroutineDispatcher secondaryTask();
}
