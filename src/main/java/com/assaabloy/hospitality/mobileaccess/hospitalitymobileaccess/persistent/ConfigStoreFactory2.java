/*
 * Supplies an AssignmentStorage to dependency injection. get fetches a Context from the held
 * provider and hands it, with the held StorageModule, to provideConfigStore, which builds the
 * store through the module.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link AssignmentStorage}.
 */
public final class ConfigStoreFactory2 implements dagger.internal.Factory {

    private final StorageModule module;
    private final javax.inject.Provider provider;

    public ConfigStoreFactory2(StorageModule storageModule, javax.inject.Provider provider) {
        this.module = storageModule;
        this.provider = provider;

    }

    /**
     * Gives the same result as calling the constructor directly.
     */
    public static ConfigStoreFactory2 create(StorageModule module, javax.inject.Provider provider) {
        return new ConfigStoreFactory2(module, provider);
    }

    /**
     * The instance comes from StorageModule.provideAssignmentStorage, passed through checkNotNullFromProvides and
     * cast to AssignmentStorage.
     */
    public static AssignmentStorage provideConfigStore(StorageModule module, Context context) {
        return (AssignmentStorage) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAssignmentStorage(context));
    }

    @Override
    public AssignmentStorage get() {
        // Each call fetches a fresh Context and goes through the module again, because this
        // factory keeps no instance of its own.
        return provideConfigStore(module, (Context) provider.get());
    }
}
