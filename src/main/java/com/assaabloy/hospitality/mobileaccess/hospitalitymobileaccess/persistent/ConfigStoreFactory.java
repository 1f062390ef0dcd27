package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import di.Provider;

import inject.ContextProvider;

/**
 * Builds a new AppSettingsStore from the provided context on every get. Nothing is cached here.
 */
public final class ConfigStoreFactory implements Provider {
    private final ContextProvider contextProvider;

    public ConfigStoreFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSettingsStore get() {
        return createStore((Context) this.contextProvider.get());
    }

    public static ConfigStoreFactory create(ContextProvider contextProvider) {
        return new ConfigStoreFactory(contextProvider);
    }

    public static AppSettingsStore createStore(Context context) {
        return new AppSettingsStore(context);
    }
}
