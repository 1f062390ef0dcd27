package app.access;

import android.content.Context;

/**
 * The Context is fetched from contextProvider on every get(); each call builds through the module
 * again.
 */
public final class ServiceProvider implements V3.c_2 {
  private final AppModule module;

  private final u4.a_2 contextProvider;

  public ServiceProvider(AppModule module, u4.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigProvider get() {
    return provideMobileKeyService(module, (Context) contextProvider.get());
  }

  public static ServiceProvider create(AppModule module, u4.a_2 contextProvider) {
    return new ServiceProvider(module, contextProvider);
  }

  public static ConfigProvider provideMobileKeyService(AppModule module, Context context) {
    // The module result must be a ConfigProvider or the cast throws ClassCastException.
    return (ConfigProvider) V3.b_2.c(module.createFeedbackHandler(context));
  }
}
