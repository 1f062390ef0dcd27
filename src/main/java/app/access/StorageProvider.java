/*
 * Dagger factory that supplies an AccessService: get() pulls a Context from the injected provider
 * and passes it, with the module, to the static provideAccessService, which returns the module's
 * createNotificationHelper result.
 */
package app.access;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageProvider implements Factory<AccessService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public StorageProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessService get() {
    // Each call asks the context provider and the module again; this class caches nothing.
    return provideAccessService(module, (Context) contextProvider.get());
  }

  public static StorageProvider create(AppModule module, Provider<Context> contextProvider) {
    return new StorageProvider(module, contextProvider);
  }

  public static AccessService provideAccessService(AppModule module, Context context) {
    // A null from the module raises NullPointerException, and a result of another type fails the
    // cast with ClassCastException.
    return (AccessService) Preconditions.checkNotNullFromProvides(module.createNotificationHelper(context));
  }
}
