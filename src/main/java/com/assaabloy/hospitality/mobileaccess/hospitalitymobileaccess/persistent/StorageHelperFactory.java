package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link SessionPreferences}.
 */
public final class StorageHelperFactory implements V3.c_2 {
    private final StorageModule module;
    private final u4.a_2 contextProvider;

    public StorageHelperFactory(StorageModule module, u4.a_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static StorageHelperFactory create(StorageModule module, u4.a_2 contextProvider) {
        return new StorageHelperFactory(module, contextProvider);
    }

    /**
     * The store comes from StorageModule.provideAppSettingsStore. It is passed through V3.b_2.c
     * and cast to SessionPreferences.
     */
    public static SessionPreferences provideStorageHelper(StorageModule instance, Context context) {
        return (SessionPreferences) V3.b_2.c(instance.provideAppSettingsStore(context));
    }

    @Override
    public SessionPreferences get() {
        // The Context is fetched from the provider on every call, and the module is asked again
        // each time.
        return provideStorageHelper(module, (Context) contextProvider.get());
    }
}
