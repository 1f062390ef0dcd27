package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import app.network.CorrelationIdStorage;

/**
 * A provider-factory class for the {@link CorrelationIdStorage}.
 */
public final class CardDataFactory implements V3.c_2 {

    private final StorageModule module;
    private final u4.a_2 provider;

    public CardDataFactory(StorageModule storageModule, u4.a_2 provider) {
        this.module = storageModule;
        this.provider = provider;
    }

    public static CardDataFactory create(StorageModule module, u4.a_2 provider) {
        return new CardDataFactory(module, provider);
    }

    /**
     * The instance comes from StorageModule.provideCorrelationIdStorage, passed through V3.b_2.c
     * and cast to CorrelationIdStorage.
     */
    public static CorrelationIdStorage provideCardData(StorageModule module, Context context) {
        return (CorrelationIdStorage) V3.b_2.c(module.provideCorrelationIdStorage(context));
    }

    @Override
    public CorrelationIdStorage get() {
        // Each get fetches the Context again and asks the module again.
        return provideCardData(module, (Context) provider.get());
    }
}
