package app.access;

import android.content.Context;

/**
 * The Context is fetched from contextProvider on every get(), not at construction, and handed to
 * the module.
 */
public final class StorageProvider implements V3.c_2 {
  private final AppModule module;

  private final u4.a_2 contextProvider;

  public StorageProvider(AppModule module, u4.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessService get() {
    return provideAccessService(module, (Context) contextProvider.get());
  }

  public static StorageProvider create(AppModule module, u4.a_2 contextProvider) {
    return new StorageProvider(module, contextProvider);
  }

  public static AccessService provideAccessService(AppModule module, Context context) {
    // The module result must be an AccessService or the cast throws ClassCastException.
    return (AccessService) V3.b_2.c(module.createNotificationHelper(context));
  }
}
