/*
 * Supplies a LorvoTorState to dependency injection. get draws a Context from contextProvider and
 * passes it, with the held StorageModule, to provideDevice, which builds the value through the
 * module.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import app.ble.LorvoTorState;

/**
 * A provider-factory class for the {@link LorvoTorState}.
 */
public final class DeviceFactory implements dagger.internal.Factory {
    private final StorageModule module;
    /**
     * Must yield a Context, since get casts its result and asks it again on every call.
     */
    private final javax.inject.Provider contextProvider;

    public DeviceFactory(StorageModule module, javax.inject.Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DeviceFactory create(StorageModule module, javax.inject.Provider contextProvider) {
        return new DeviceFactory(module, contextProvider);
    }

    /**
     * The returned LorvoTorState comes from StorageModule.provideLorvoTorState, passed
     * through checkNotNullFromProvides.
     */
    public static LorvoTorState provideDevice(StorageModule instance, Context context) {
        // checkNotNullFromProvides throws when the module returns null instead of passing null on.
        return (LorvoTorState) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLorvoTorState(context));
    }

    @Override
    public LorvoTorState get() {
        return provideDevice(module, (Context) contextProvider.get());
    }
}
