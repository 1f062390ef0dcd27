/*
 * Supplies a SessionPreferences store to dependency injection. get draws a Context from
 * contextProvider and passes it, with the held StorageModule, to provideStorageHelper, which
 * builds the store through the module.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link SessionPreferences}.
 */
public final class StorageHelperFactory implements dagger.internal.Factory {
    private final StorageModule module;
    /**
     * Must yield a Context, since get casts its result and asks it again on every call.
     */
    private final javax.inject.Provider contextProvider;

    public StorageHelperFactory(StorageModule module, javax.inject.Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static StorageHelperFactory create(StorageModule module, javax.inject.Provider contextProvider) {
        return new StorageHelperFactory(module, contextProvider);
    }

    /**
     * The store comes from StorageModule.provideSessionPreferences. It is passed through checkNotNullFromProvides
     * and cast to SessionPreferences.
     */
    public static SessionPreferences provideStorageHelper(StorageModule instance, Context context) {
        return (SessionPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionPreferences(context));
    }

    @Override
    public SessionPreferences get() {
        // No instance is kept here, so every call goes through the module again.
        return provideStorageHelper(module, (Context) contextProvider.get());
    }
}
