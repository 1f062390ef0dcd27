package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import app.ble.LorvoTorState;

/**
 * A provider-factory class for the {@link LorvoTorState}.
 */
public final class DeviceFactory implements V3.c_2 {
    private final StorageModule module;
    private final u4.a_2 contextProvider;

    public DeviceFactory(StorageModule module, u4.a_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DeviceFactory create(StorageModule module, u4.a_2 contextProvider) {
        return new DeviceFactory(module, contextProvider);
    }

    /**
     * The returned LorvoTorState comes from StorageModule.provideLegalConsentStore, passed
     * through V3.b_2.c.
     */
    public static LorvoTorState provideDevice(StorageModule instance, Context context) {
        return (LorvoTorState) V3.b_2.c(instance.provideLegalConsentStore(context));
    }

    @Override
    public LorvoTorState get() {
        // Each get fetches the Context again and asks the module again.
        return provideDevice(module, (Context) contextProvider.get());
    }
}
