package app.access;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockManager;

/**
 * Each get() asks the module again through provideLock instead of caching the result.
 */
public final class LockProvider implements V3.c_2 {
  private final AppModule module;

  public LockProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public LockManager get() {
    return provideLock(module);
  }

  public static LockProvider create(AppModule module) {
    return new LockProvider(module);
  }

  public static LockManager provideLock(AppModule module) {
    // The module result must be a LockManager or the cast throws ClassCastException.
    return (LockManager) V3.b_2.c(module.createLockFeedbackResult());
  }
}
