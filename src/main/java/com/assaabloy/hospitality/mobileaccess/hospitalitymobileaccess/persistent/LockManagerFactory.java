package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage;

/**
 * A provider-factory class for the {@link LockInfoStorage}.
 */
public final class LockManagerFactory implements V3.c_2 {
    private final StorageModule module;
    private final u4.a_2 contextProvider;

    public LockManagerFactory(StorageModule module, u4.a_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static LockManagerFactory create(StorageModule module, u4.a_2 contextProvider) {
        return new LockManagerFactory(module, contextProvider);
    }

    /**
     * The instance comes from StorageModule.provideLockStore. It is passed through V3.b_2.c and
     * cast to LockInfoStorage.
     */
    public static LockInfoStorage provideLockManager(StorageModule instance, Context context) {
        return (LockInfoStorage) V3.b_2.c(instance.provideLockStore(context));
    }

    @Override
    public LockInfoStorage get() {
        // Each get fetches the Context from the provider again and asks the module again.
        return provideLockManager(module, (Context) contextProvider.get());
    }
}
