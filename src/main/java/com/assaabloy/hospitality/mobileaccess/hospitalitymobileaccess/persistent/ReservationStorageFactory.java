package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link ReservationStorage}.
 */
public final class ReservationStorageFactory implements V3.c_2 {

    private final StorageModule module;
    private final u4.a_2 provider;

    public ReservationStorageFactory(StorageModule storageModule, u4.a_2 provider) {
        this.module = storageModule;
        this.provider = provider;
    }

    public static ReservationStorageFactory create(StorageModule module, u4.a_2 provider) {
        return new ReservationStorageFactory(module, provider);
    }

    public static ReservationStorage provideReservationStorage(StorageModule module, Context context) {
        // The instance comes from StorageModule.provideReservationStorage. Building a
        // ReservationStorage reads its file at once.
        return (ReservationStorage) V3.b_2.c(module.provideReservationStorage(context));
    }

    @Override
    public ReservationStorage get() {
        // Each get fetches the Context again and asks the module again.
        return provideReservationStorage(module, (Context) provider.get());
    }
}
