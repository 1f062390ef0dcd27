package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

/**
 * A provider-factory class for the {@link AssignmentStorage}.
 */
public final class ConfigStoreFactory2 implements V3.c_2 {

    private final StorageModule module;
    private final u4.a_2 provider;

    public ConfigStoreFactory2(StorageModule storageModule, u4.a_2 provider) {
        this.module = storageModule;
        this.provider = provider;

    }

    public static ConfigStoreFactory2 create(StorageModule module, u4.a_2 provider) {
        return new ConfigStoreFactory2(module, provider);
    }

    /**
     * The instance comes from StorageModule.provideAssignmentStorage, passed through V3.b_2.c and
     * cast to AssignmentStorage.
     */
    public static AssignmentStorage provideConfigStore(StorageModule module, Context context) {
        return (AssignmentStorage) V3.b_2.c(module.provideAssignmentStorage(context));
    }

    @Override
    public AssignmentStorage get() {
        // Each get fetches the Context again and asks the module again.
        return provideConfigStore(module, (Context) provider.get());
    }
}
