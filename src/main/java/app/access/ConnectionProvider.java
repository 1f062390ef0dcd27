package app.access;

import android.content.Context;

import app.notification.CheckInNotifier;

/**
 * The Context is fetched from contextProvider on every get(); each call builds through the module
 * again.
 */
public final class ConnectionProvider implements V3.c_2 {
  private final AppModule module;

  private final u4.a_2 contextProvider;

  public ConnectionProvider(AppModule module, u4.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckInNotifier get() {
    return provideConnectionManager(module, (Context) contextProvider.get());
  }

  public static ConnectionProvider create(AppModule module, u4.a_2 contextProvider) {
    return new ConnectionProvider(module, contextProvider);
  }

  public static CheckInNotifier provideConnectionManager(AppModule module, Context context) {
    // The module result must be a CheckInNotifier or the cast throws ClassCastException.
    return (CheckInNotifier) V3.b_2.c(module.createLocalCache(context));
  }
}
