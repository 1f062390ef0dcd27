/*
 * Dagger factory that supplies a LockStatusResolver from the module's createLockFeedbackResult
 * without needing a Context; get() and the static provideLock follow the same path.
 */
package app.access;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LockProvider implements Factory<LockStatusResolver> {
  private final AppModule module;

  public LockProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public LockStatusResolver get() {
    // Nothing is cached here, so each get() goes back to the module.
    return provideLock(module);
  }

  public static LockProvider create(AppModule module) {
    return new LockProvider(module);
  }

  /**
   * A null module result raises NullPointerException before the cast is reached.
   */
  public static LockStatusResolver provideLock(AppModule module) {
    // The module result must be a LockStatusResolver or the cast throws ClassCastException.
    return (LockStatusResolver) Preconditions.checkNotNullFromProvides(module.createLockFeedbackResult());
  }
}
