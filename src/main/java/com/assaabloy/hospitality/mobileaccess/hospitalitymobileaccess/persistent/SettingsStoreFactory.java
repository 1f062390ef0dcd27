/*
 * Dagger factory for LegalConsentStore: get takes a Context from the provider and hands it to the
 * static createStore, which builds a new store on every call.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory {
    private final Provider contextProvider;

    public SettingsStoreFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LegalConsentStore get() {
        return createStore((Context) this.contextProvider.get());
    }

    public static SettingsStoreFactory create(Provider contextProvider) {
        return new SettingsStoreFactory(contextProvider);
    }

    public static LegalConsentStore createStore(Context context) {
        return new LegalConsentStore(context);
    }
}
