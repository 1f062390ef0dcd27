package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import core.Context2;

import inject.ContextProvider;

import factory.Provider;

public final class DependencyFactory implements Provider {

    private final ContextProvider provider;

    public DependencyFactory(ContextProvider provider) {
        this.provider = provider;
    }

    public static DependencyFactory create(ContextProvider provider) {
        return new DependencyFactory(provider);
    }

    /**
     * Each call builds a new ApplicationStorage. Nothing is cached.
     */
    public static ApplicationStorage newInstance(Context2 context) {
        return new ApplicationStorage(context);
    }

    @Override
    public ApplicationStorage get() {
        // Every get() returns a new instance from the provider's current context.
        return newInstance((Context2) provider.get());
    }
}
