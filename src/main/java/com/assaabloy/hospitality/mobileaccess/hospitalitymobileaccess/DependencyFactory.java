/*
 * Provides SessionPreferences by pulling a Context from a wrapped provider on each get and
 * building a fresh instance from it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import javax.inject.Provider;

public final class DependencyFactory implements Provider {

    private final Provider provider;

    public DependencyFactory(Provider provider) {
        this.provider = provider;
    }

    public static DependencyFactory create(Provider provider) {
        return new DependencyFactory(provider);
    }

    /**
     * Each call builds a new SessionPreferences. Nothing is cached.
     */
    public static SessionPreferences newInstance(Context context) {
        return new SessionPreferences(context);
    }

    @Override
    public SessionPreferences get() {
        // The wrapped provider must yield a Context, or the cast throws ClassCastException; two
        // calls give two separate instances.
        return newInstance((Context) provider.get());
    }
}
