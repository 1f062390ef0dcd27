/*
 * Dagger factory for ApplicationStateStore: get takes a Context from the provider and passes it to
 * the static createStore. Each get call builds a new store.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataStoreFactory implements Factory {
    private final Provider contextProvider;

    public AppDataStoreFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ApplicationStateStore get() {
        // The raw Provider is cast to Context here; any other type would throw ClassCastException.
        return createStore((Context) this.contextProvider.get());
    }

    public static AppDataStoreFactory create(Provider contextProvider) {
        return new AppDataStoreFactory(contextProvider);
    }

    public static ApplicationStateStore createStore(Context context) {
        return new ApplicationStateStore(context);
    }
}
