package app.lorvotor.endpoint2;

import Q0.ApplicationStorage;

import V3.c_2;

import app.ble.LorvoTorState;
import app.ble2.BleScanner;
import app.lorvotor.endpoint.EndpointUpdater;
import app.notification.CheckInNotifier;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import u4.ContextProvider;

/**
 * Builds a new EndpointViewModel on every get() call from eleven providers.
 */
public final class MessageSyncerFactory implements c_2 {
   private final ContextProvider schedulerProvider;
   private final ContextProvider statusProvider;
   private final ContextProvider reservationRepoProvider;
   private final ContextProvider listenerProvider;
   private final ContextProvider configProvider;
   private final ContextProvider clientProvider;
   private final ContextProvider networkProvider;
   private final ContextProvider syncerProvider;
   private final ContextProvider sessionProvider;
   private final ContextProvider cacheProvider;
   private final ContextProvider databaseProvider;

   /**
    * Provider names do not describe what they yield. Position decides: providers must be passed in
    * EndpointViewModel's constructor order, e.g. the third yields an EndpointUpdater and the
    * fourth a BleScanner.
    */
   public MessageSyncerFactory(ContextProvider syncerProvider, ContextProvider sessionProvider, ContextProvider cacheProvider, ContextProvider networkProvider, ContextProvider databaseProvider, ContextProvider configProvider, ContextProvider reservationRepoProvider, ContextProvider listenerProvider, ContextProvider statusProvider, ContextProvider schedulerProvider, ContextProvider clientProvider) {
      this.syncerProvider = syncerProvider;
      this.sessionProvider = sessionProvider;
      this.cacheProvider = cacheProvider;
      this.networkProvider = networkProvider;
      this.databaseProvider = databaseProvider;
      this.configProvider = configProvider;
      this.reservationRepoProvider = reservationRepoProvider;
      this.listenerProvider = listenerProvider;
      this.statusProvider = statusProvider;
      this.schedulerProvider = schedulerProvider;
      this.clientProvider = clientProvider;
   }

   public static MessageSyncerFactory create(ContextProvider syncerProvider, ContextProvider sessionProvider, ContextProvider cacheProvider, ContextProvider networkProvider, ContextProvider databaseProvider, ContextProvider configProvider, ContextProvider reservationRepoProvider, ContextProvider listenerProvider, ContextProvider statusProvider, ContextProvider schedulerProvider, ContextProvider clientProvider) {
      return new MessageSyncerFactory(syncerProvider, sessionProvider, cacheProvider, networkProvider, databaseProvider, configProvider, reservationRepoProvider, listenerProvider, statusProvider, schedulerProvider, clientProvider);
   }

   public static EndpointViewModel newSyncWorker(MessageSyncer syncer, ApplicationStorage applicationStorage, EndpointUpdater endpointUpdater, BleScanner bleScanner, SessionPreferences sessionPreferences, LorvoTorState lorvoTorState, PushPreferences pushPreferences, ReservationStorage reservationStorage, AssignmentStorage assignmentStorage, CheckInNotifier checkInNotifier, ApplicationStateStore applicationStateStore) {
      return new EndpointViewModel(syncer, applicationStorage, endpointUpdater, bleScanner, sessionPreferences, lorvoTorState, pushPreferences, reservationStorage, assignmentStorage, checkInNotifier, applicationStateStore);
   }

   @Override
   public EndpointViewModel get() {
      // Each cast fails with ClassCastException at this call if a provider yields another type,
      // e.g. the sessionProvider must yield ApplicationStorage, not SessionPreferences.
      return newSyncWorker((MessageSyncer)this.syncerProvider.get(), (ApplicationStorage)this.sessionProvider.get(), (EndpointUpdater)this.cacheProvider.get(), (BleScanner)this.networkProvider.get(), (SessionPreferences)this.databaseProvider.get(), (LorvoTorState)this.configProvider.get(), (PushPreferences)this.reservationRepoProvider.get(), (ReservationStorage)this.listenerProvider.get(), (AssignmentStorage)this.statusProvider.get(), (CheckInNotifier)this.schedulerProvider.get(), (ApplicationStateStore)this.clientProvider.get());
   }
}
