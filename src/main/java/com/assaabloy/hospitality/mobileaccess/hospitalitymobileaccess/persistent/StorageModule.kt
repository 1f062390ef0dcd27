/*
 * Each factory method builds a new storage object from the given Context on every call, so
 * repeated calls return separate instances rather than a shared one.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent

import android.content.Context
import app.ble.LorvoTorState
import app.network.CorrelationIdStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage

class StorageModule {
  fun provideSessionPreferences(context: Context) = SessionPreferences(context)
  fun provideAssignmentStorage(context: Context) = AssignmentStorage(context)
  fun provideLockStore(context: Context) = LockInfoStorage(context)
  fun provideCorrelationIdStorage(context: Context) = CorrelationIdStorage(context)
  fun provideLorvoTorState(context: Context) = LorvoTorState(context)
  fun providePushPreferences(context: Context) = PushPreferences(context)
  fun provideReservationStorage(context: Context) = ReservationStorage(context)
}
