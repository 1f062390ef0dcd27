/*
 * Dagger factory that supplies a ConfigProvider: get() pulls a Context from the injected provider
 * and passes it, with the module, to the static provideMobileKeyService, which returns the
 * module's createFeedbackHandler result.
 */
package app.access;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceProvider implements Factory<ConfigProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ServiceProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigProvider get() {
    // Each call asks the context provider and the module again; nothing is held between calls.
    return provideMobileKeyService(module, (Context) contextProvider.get());
  }

  public static ServiceProvider create(AppModule module, Provider<Context> contextProvider) {
    return new ServiceProvider(module, contextProvider);
  }

  public static ConfigProvider provideMobileKeyService(AppModule module, Context context) {
    // A null from the module raises NullPointerException, and a result of another type fails the
    // cast with ClassCastException.
    return (ConfigProvider) Preconditions.checkNotNullFromProvides(module.createFeedbackHandler(context));
  }
}
