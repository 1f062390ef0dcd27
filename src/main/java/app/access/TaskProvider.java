/*
 * Implements TaskSource by deferring to the TaskDefaults helpers, so primaryTask yields the IO
 * dispatcher and secondaryTask the main dispatcher.
 */
package app.access;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TaskProvider implements TaskSource {
  @Override
  public CoroutineDispatcher primaryTask() {
    return TaskSource.TaskDefaults.primaryDefault(this);
  }

  @Override
  public CoroutineDispatcher secondaryTask() {
    return TaskSource.TaskDefaults.secondaryDefault(this);
  }
}
