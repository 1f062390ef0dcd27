package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link PushPreferences}.
 */
public final class KeyStoreFactory implements V3.c_2 {

    private final StorageModule module;
    private final u4.a_2 provider;

    public KeyStoreFactory(StorageModule storageModule, u4.a_2 provider) {
        this.module = storageModule;
        this.provider = provider;

    }

    public static KeyStoreFactory create(StorageModule module, u4.a_2 provider) {
        return new KeyStoreFactory(module, provider);
    }

    /**
     * The instance comes from StorageModule.providePushPreferences, passed through V3.b_2.c and
     * cast to PushPreferences.
     */
    public static PushPreferences provideKeyStore(StorageModule module, Context context) {
        return (PushPreferences) V3.b_2.c(module.providePushPreferences(context));
    }

    @Override
    public PushPreferences get() {
        // Each get fetches the Context again and asks the module again.
        return provideKeyStore(module, (Context) provider.get());
    }
}
