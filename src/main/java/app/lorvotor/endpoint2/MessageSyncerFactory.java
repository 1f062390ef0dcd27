/*
 * Dagger factory that builds an EndpointViewModel from eleven providers. get() takes one value
 * from each provider, casts it to the parameter type at the same position and calls newSyncWorker,
 * which calls the constructor directly, so every get() call yields a new view model. The
 * MessageSyncer named here is the imported app.notification class, because a single-type import
 * takes precedence over a class of the same name in this package.
 */
package app.lorvotor.endpoint2;

import app.enroll.ApplicationStorage;
import app.ble.LorvoTorState;
import app.ble2.BleScanner;
import app.lorvotor.endpoint.EndpointUpdater;
import app.notification.CheckInNotifier;
import app.notification.MessageSyncer;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSyncerFactory implements Factory<EndpointViewModel> {
   /**
    * The field names do not describe what each provider supplies, and get() casts by position:
    * syncerProvider gives MessageSyncer, sessionProvider ApplicationStorage, cacheProvider
    * EndpointUpdater, networkProvider BleScanner, databaseProvider SessionPreferences,
    * configProvider LorvoTorState, reservationRepoProvider PushPreferences, listenerProvider
    * ReservationStorage, statusProvider AssignmentStorage, schedulerProvider CheckInNotifier and
    * clientProvider ApplicationStateStore.
    */
   private final Provider schedulerProvider;
   private final Provider statusProvider;
   private final Provider reservationRepoProvider;
   private final Provider listenerProvider;
   private final Provider configProvider;
   private final Provider clientProvider;
   private final Provider networkProvider;
   private final Provider syncerProvider;
   private final Provider sessionProvider;
   private final Provider cacheProvider;
   private final Provider databaseProvider;

   /**
    * The parameters come in the order that get() reads the providers, not in field declaration
    * order. create forwards them in that same order.
    */
   public MessageSyncerFactory(Provider syncerProvider, Provider sessionProvider, Provider cacheProvider, Provider networkProvider, Provider databaseProvider, Provider configProvider, Provider reservationRepoProvider, Provider listenerProvider, Provider statusProvider, Provider schedulerProvider, Provider clientProvider) {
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

   public static MessageSyncerFactory create(Provider syncerProvider, Provider sessionProvider, Provider cacheProvider, Provider networkProvider, Provider databaseProvider, Provider configProvider, Provider reservationRepoProvider, Provider listenerProvider, Provider statusProvider, Provider schedulerProvider, Provider clientProvider) {
      return new MessageSyncerFactory(syncerProvider, sessionProvider, cacheProvider, networkProvider, databaseProvider, configProvider, reservationRepoProvider, listenerProvider, statusProvider, schedulerProvider, clientProvider);
   }

   /**
    * Because this method is static, callers can build a view model without providers. Its argument
    * order must match the EndpointViewModel constructor.
    */
   public static EndpointViewModel newSyncWorker(MessageSyncer syncer, ApplicationStorage applicationStorage, EndpointUpdater endpointUpdater, BleScanner bleScanner, SessionPreferences sessionPreferences, LorvoTorState lorvoTorState, PushPreferences pushPreferences, ReservationStorage reservationStorage, AssignmentStorage assignmentStorage, CheckInNotifier checkInNotifier, ApplicationStateStore applicationStateStore) {
      return new EndpointViewModel(syncer, applicationStorage, endpointUpdater, bleScanner, sessionPreferences, lorvoTorState, pushPreferences, reservationStorage, assignmentStorage, checkInNotifier, applicationStateStore);
   }

   @Override
   public EndpointViewModel get() {
      // The providers are raw, so nothing checks their types at construction. A provider that
      // supplies the wrong type fails here with a ClassCastException.
      return newSyncWorker((MessageSyncer)this.syncerProvider.get(), (ApplicationStorage)this.sessionProvider.get(), (EndpointUpdater)this.cacheProvider.get(), (BleScanner)this.networkProvider.get(), (SessionPreferences)this.databaseProvider.get(), (LorvoTorState)this.configProvider.get(), (PushPreferences)this.reservationRepoProvider.get(), (ReservationStorage)this.listenerProvider.get(), (AssignmentStorage)this.statusProvider.get(), (CheckInNotifier)this.schedulerProvider.get(), (ApplicationStateStore)this.clientProvider.get());
   }
}
