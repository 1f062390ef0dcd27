package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import di.Provider;

import inject.ContextProvider;

public final class SettingsStoreFactory implements Provider {
    private final ContextProvider contextProvider;

    public SettingsStoreFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LegalConsentStore get() {
        return createStore((Context) this.contextProvider.get());
    }

    public static SettingsStoreFactory create(ContextProvider contextProvider) {
        return new SettingsStoreFactory(contextProvider);
    }

    public static LegalConsentStore createStore(Context context) {
        return new LegalConsentStore(context);
    }
}
