/*
 * Dagger factory for AppSettingsStore: get takes a Context from the provider and hands it to the
 * static createStore, which builds a new store on every call.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigStoreFactory implements Factory {
    private final Provider contextProvider;

    public ConfigStoreFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSettingsStore get() {
        return createStore((Context) this.contextProvider.get());
    }

    public static ConfigStoreFactory create(Provider contextProvider) {
        return new ConfigStoreFactory(contextProvider);
    }

    public static AppSettingsStore createStore(Context context) {
        return new AppSettingsStore(context);
    }
}
