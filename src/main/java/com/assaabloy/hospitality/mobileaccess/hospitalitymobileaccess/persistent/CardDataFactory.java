/*
 * Supplies a CorrelationIdStorage to dependency injection. get takes a Context from the held
 * provider and passes it, with the held StorageModule, to the static provideCardData, which builds
 * the store through the module.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import app.network.CorrelationIdStorage;

/**
 * A provider-factory class for the {@link CorrelationIdStorage}.
 */
public final class CardDataFactory implements dagger.internal.Factory {

    private final StorageModule module;
    /**
     * Must yield a Context, since get casts its result. It is asked again on every get call.
     */
    private final javax.inject.Provider provider;

    public CardDataFactory(StorageModule storageModule, javax.inject.Provider provider) {
        this.module = storageModule;
        this.provider = provider;
    }

    public static CardDataFactory create(StorageModule module, javax.inject.Provider provider) {
        return new CardDataFactory(module, provider);
    }

    /**
     * The instance comes from StorageModule.provideCorrelationIdStorage, passed through checkNotNullFromProvides
     * and cast to CorrelationIdStorage.
     */
    public static CorrelationIdStorage provideCardData(StorageModule module, Context context) {
        // If the module returns null, checkNotNullFromProvides throws, so a null store is never
        // returned.
        return (CorrelationIdStorage) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCorrelationIdStorage(context));
    }

    @Override
    public CorrelationIdStorage get() {
        return provideCardData(module, (Context) provider.get());
    }
}
