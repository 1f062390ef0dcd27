/*
 * Supplies a ReservationStorage to dependency injection. get draws a Context from the held
 * provider and passes it, with the held StorageModule, to provideReservationStorage.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link ReservationStorage}.
 */
public final class ReservationStorageFactory implements dagger.internal.Factory {

    private final StorageModule module;
    /**
     * Must yield a Context, because get casts its result to one.
     */
    private final javax.inject.Provider provider;

    public ReservationStorageFactory(StorageModule storageModule, javax.inject.Provider provider) {
        this.module = storageModule;
        this.provider = provider;
    }

    public static ReservationStorageFactory create(StorageModule module, javax.inject.Provider provider) {
        return new ReservationStorageFactory(module, provider);
    }

    public static ReservationStorage provideReservationStorage(StorageModule module, Context context) {
        // Builds the store through the module. checkNotNullFromProvides throws if the module
        // returns null, and the result is cast to ReservationStorage.
        return (ReservationStorage) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideReservationStorage(context));
    }

    @Override
    public ReservationStorage get() {
        return provideReservationStorage(module, (Context) provider.get());
    }
}
