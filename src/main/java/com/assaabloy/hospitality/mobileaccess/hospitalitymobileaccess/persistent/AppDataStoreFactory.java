package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import di.Provider;

import inject.ContextProvider;

/**
 * Builds a new ApplicationStateStore from the provided context on every get. Nothing is cached
 * here.
 */
public final class AppDataStoreFactory implements Provider {
    private final ContextProvider contextProvider;

    public AppDataStoreFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ApplicationStateStore get() {
        return createStore((Context) this.contextProvider.get());
    }

    public static AppDataStoreFactory create(ContextProvider contextProvider) {
        return new AppDataStoreFactory(contextProvider);
    }

    public static ApplicationStateStore createStore(Context context) {
        return new ApplicationStateStore(context);
    }
}
