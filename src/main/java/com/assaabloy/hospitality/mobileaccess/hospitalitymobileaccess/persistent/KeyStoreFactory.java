/*
 * Supplies a PushPreferences store to dependency injection. get draws a Context from the held
 * provider and passes it, with the held StorageModule, to provideKeyStore, which builds the store
 * through the module.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link PushPreferences}.
 */
public final class KeyStoreFactory implements dagger.internal.Factory {

    private final StorageModule module;
    /**
     * Must yield a Context, as get casts its result.
     */
    private final javax.inject.Provider provider;

    public KeyStoreFactory(StorageModule storageModule, javax.inject.Provider provider) {
        this.module = storageModule;
        this.provider = provider;

    }

    public static KeyStoreFactory create(StorageModule module, javax.inject.Provider provider) {
        return new KeyStoreFactory(module, provider);
    }

    /**
     * The instance comes from StorageModule.providePushPreferences, passed through checkNotNullFromProvides and
     * cast to PushPreferences.
     */
    public static PushPreferences provideKeyStore(StorageModule module, Context context) {
        return (PushPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(module.providePushPreferences(context));
    }

    @Override
    public PushPreferences get() {
        // No instance is kept here, so each call asks the module again with a fresh Context.
        return provideKeyStore(module, (Context) provider.get());
    }
}
