/*
 * Supplies a LockInfoStorage to dependency injection. get draws a Context from contextProvider and
 * passes it, with the held StorageModule, to provideLockManager, which builds the store through
 * the module's provideLockStore.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage;

/**
 * A provider-factory class for the {@link LockInfoStorage}.
 */
public final class LockManagerFactory implements dagger.internal.Factory {
    private final StorageModule module;
    /**
     * Must yield a Context, since get casts whatever it returns.
     */
    private final javax.inject.Provider contextProvider;

    public LockManagerFactory(StorageModule module, javax.inject.Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static LockManagerFactory create(StorageModule module, javax.inject.Provider contextProvider) {
        return new LockManagerFactory(module, contextProvider);
    }

    /**
     * The instance comes from StorageModule.provideLockStore. It is passed through checkNotNullFromProvides and
     * cast to LockInfoStorage.
     */
    public static LockInfoStorage provideLockManager(StorageModule instance, Context context) {
        // If provideLockStore returns null, checkNotNullFromProvides throws rather than returning
        // it.
        return (LockInfoStorage) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLockStore(context));
    }

    @Override
    public LockInfoStorage get() {
        // Each call repeats the module call, because this factory caches nothing.
        return provideLockManager(module, (Context) contextProvider.get());
    }
}
