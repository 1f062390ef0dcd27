/*
 * Dagger factory that supplies a CheckInNotifier: get() takes a Context from the injected provider
 * and hands it, with the module, to the static provideConnectionManager, which asks the module's
 * createLocalCache for the instance.
 */
package app.access;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.notification.CheckInNotifier;

public final class ConnectionProvider implements Factory<CheckInNotifier> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ConnectionProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckInNotifier get() {
    // Each call fetches the context and asks the module again; this class keeps no instance of its
    // own.
    return provideConnectionManager(module, (Context) contextProvider.get());
  }

  public static ConnectionProvider create(AppModule module, Provider<Context> contextProvider) {
    return new ConnectionProvider(module, contextProvider);
  }

  public static CheckInNotifier provideConnectionManager(AppModule module, Context context) {
    // checkNotNullFromProvides turns a null module result into NullPointerException.
    return (CheckInNotifier) Preconditions.checkNotNullFromProvides(module.createLocalCache(context));
  }
}
