package app.access;

import S4.F_2;

/**
 * Holds no state; both tasks come from the interface defaults.
 */
public final class TaskProvider implements TaskSource {
  @Override
  public F_2 primaryTask() {
    return TaskSource.TaskDefaults.primaryDefault(this);
  }

  @Override
  public F_2 secondaryTask() {
    return TaskSource.TaskDefaults.secondaryDefault(this);
  }
}
