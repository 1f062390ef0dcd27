package app.access;

import S4.F_2;
import S4.X_2;

public interface TaskSource {
  /**
   * Static helpers ignore the taskSource argument and delegate to X_2.
   */
  abstract class TaskDefaults {
    public static F_2 primaryDefault(TaskSource taskSource) {
      return X_2.b();
    }

    public static F_2 secondaryDefault(TaskSource taskSource) {
      return X_2.c();
    }
  }

  F_2 primaryTask();

  F_2 secondaryTask();
}
