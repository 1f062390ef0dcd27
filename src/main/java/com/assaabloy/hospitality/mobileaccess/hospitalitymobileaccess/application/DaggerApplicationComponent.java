package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import app.access.AppModule;
import access.AppModule_AppInitializerFactory;
import access.AppModule_BuildInfoFactory;
import access.AppModule_ConnectivityCheckerFactory;
import access.AppModule_DeviceInformationFactory;
import access.AppModule_LocaleFactory;
import access.AppModule_LockFeedbackHandlerFactory;
import access.DeviceInformation;
import app.access.ViewModelFactory;

import api.ConfigurationApiModule;
import api.ConfigurationApiModule_ConfigurationApiFactory;
import api.ConfigurationApiModule_VersionApiFactory;
import api.ConsentApiModule;
import api.ConsentApiModule_ConsentApiFactory;
import api.ConsentApiModule_ConsentRepositoryFactory;
import api.PropertyApiModule;
import api.PropertyApiModule_PropertyApiFactory;
import api.PropertyApiModule_PropertyRepositoryFactory;

import ble.BluetoothStateMonitor;
import ble.BluetoothStateMonitor_Factory;
import ble.LockAccessManager_Factory;
import ble.LockAccessService;
import ble.LockAccessService_MembersInjector;
import app.ble.LockHandler;

import checkin.CheckInModule;
import checkin.CheckInModule_CheckInApiFactory;
import checkin.CheckInModule_CheckInRepositoryFactory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AbstractKeyActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AbstractKeyActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AbstractReservationActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.BaseActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.CheckInActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackHandler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackHandler_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackReceiver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackReceiver_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity_MembersInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppStateStorage_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ConfigurationCache_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.OnboardingStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.OnboardingStorage_Factory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PreferenceStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_AssignmentStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_ConfirmationStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_DeviceStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_LockInfoStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_PreferenceStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_ReservationStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule_TokenStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail.ContactDetailsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink.DeepLinkActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.SettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback.GiveFeedbackActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;

import com.google.common.collect.ImmutableMap;

import configuration.ConfigurationRepository_Factory;

import confirmation.AwaitingConfirmationViewModel_Factory;

import app.consent.ConsentViewModel;
import consent.ConsentViewModel_Factory;

import contactdetail.ContactDetailsActivity_MembersInjector;
import contactdetail.ContactDetailsViewModel;
import contactdetail.ContactDetailsViewModel_Factory;

import deeplink.DeepLinkActivity_MembersInjector;
import deeplink.DeepLinkHandler;
import app.deeplinks.DeepLinkViewModel;
import deeplink.DeepLinkViewModel_Factory;

import developer.DeveloperSettingsActivity_MembersInjector;
import developer.DeveloperSettingsViewModel;
import developer.DeveloperSettingsViewModel_Factory;

import endpoint.EndpointModule;
import endpoint.EndpointModule_EndpointManagerFactory;

import factory.LockHandlerModule;
import factory.LockHandlerModule_BluetoothAdapterFactory;
import factory.LockHandlerModule_LockHandlerFactory;
import app.factory.LockManager;
import factory.LockManager_PermissionCheckerFactory;

import feedback.FeedbackModule;
import feedback.FeedbackModule_FeedbackApiFactory;
import feedback.FeedbackModule_FeedbackRepositoryFactory;
import app.feedback.FeedbackViewModel;
import feedback.FeedbackViewModel_Factory;
import app.feedback.GiveFeedbackActivityInjector;

import inbox.MessageModule;
import inbox.MessageModule_MessageApiFactory;
import inbox.MessageModule_MessageRepositoryFactory;
import inbox.MessageModule_MessageServiceFactory;

import java.util.Map;

import keyrequest.KeyRequestModule;
import keyrequest.KeyRequestModule_KeyRequestRepositoryFactory;

import keys.KeyListViewModel;
import keys.KeyListViewModel_Factory;

import lifecycle.AppInitializer;
import app.lifecycle.ApplicationComponent;
import app.lifecycle.ApplicationContextProvider;
import lifecycle.ApplicationContextProvider_ProvideApplicationContextFactory;
import lifecycle.HmaApplication_MembersInjector;

import linking.DeepLinkModule;
import linking.DeepLinkModule_DeepLinkHandlerFactory;
import linking.DeepLinkModule_KeyRepositoryFactory;

import locking.LockModule;
import locking.LockModule_LockApiFactory;
import locking.LockModule_LockServiceFactory;

import lockscreen.LockViewModel;
import lockscreen.LockViewModel_Factory;

import messaging.MessageViewModel_Factory;

import lorvotor.LorvoTorModule;
import lorvotor.LorvoTorModule_EndpointApiFactory;
import lorvotor.LorvoTorModule_LorvoTorFactory;
import lorvotor.LorvoTorModule_ReaderApiFactory;

import app.network.NetworkModule;
import network.NetworkModule_AuthInterceptorFactory;
import network.NetworkModule_CacheDirectoryFactory;
import network.NetworkModule_ConverterFactoryFactory;
import network.NetworkModule_HeaderInterceptorFactory;
import network.NetworkModule_HttpCacheFactory;
import network.NetworkModule_ImageClientFactory;
import network.NetworkModule_LoggerFactory;
import network.NetworkModule_LoggingInterceptorFactory;
import network.NetworkModule_OkHttpClientFactory;
import network.NetworkModule_RetrofitFactory;
import network.NetworkModule_ServiceRetrofitFactory;
import network.NetworkModule_UserAgentInterceptorFactory;

import app.notification.AwaitingRouter;
import notification.GcmHandlerService_MembersInjector;
import app.notification.MessageSyncer;

import notifier.NotificationModule;
import notifier.NotificationModule_AwaitingRouterFactory;
import notifier.NotificationModule_MessageSyncerFactory;

import push.PushRegistration;
import push.PushRegistrationViewModel;
import push.PushRegistrationViewModel_Factory;
import push.PushRegistration_Factory;

import pushapi.PushApiModule;
import pushapi.PushApiModule_PushApiFactory;

import pushdata.PushRepository_Factory;

import registration.RegisterActivity_MembersInjector;
import registration.RegisterViewModel;
import registration.RegisterViewModel_Factory;

import reservationapi.ReservationApiModule;
import reservationapi.ReservationApiModule_ReservationApiFactory;
import reservationapi.ReservationApiModule_ReservationRepositoryFactory;

import reservationlist.ReservationListViewModel;
import reservationlist.ReservationListViewModel_Factory;

import reservationsync.ReservationSyncModule;
import reservationsync.ReservationSyncModule_GuestApiFactory;
import reservationsync.ReservationSyncModule_ReservationSyncApiFactory;
import reservationsync.ReservationSyncModule_ReservationSynchronizerFactory;
import reservationsync.ReservationSyncModule_SyncSchedulerFactory;

import session.SessionManager;
import session.SessionManager_Factory;

import settings.SettingsInjector;
import settings.SettingsViewModel;
import settings.SettingsViewModel_Factory;

import startup.StartActivity_MembersInjector;
import startup.StartViewModel;
import startup.StartViewModel_Factory;

import synchronization.ReservationSynchronizer;

import widget.ReservationCardView;
import widget.ReservationCardView_MembersInjector;
import widget.ReservationDetailView_MembersInjector;
import widget.ReservationHeaderView;
import widget.ReservationHeaderView_MembersInjector;

/**
 * Dependency graph of the application: builds all module bindings and injects activities, services and views.
 */
public abstract class DaggerApplicationComponent {
    /**
     * The only way to obtain a Builder, since its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Only applicationContextProvider has a setter. Every other module field is still null
         * when build() runs the first time, so build() fills each of them with a new default
         * instance.
         */
        private ApplicationContextProvider applicationContextProvider;
        private NetworkModule networkModule;
        private MessageModule messageModule;
        private StorageModule storageModule;
        private LorvoTorModule lorvoTorModule;
        private AppModule appModule;
        private DeepLinkModule deepLinkModule;
        private NotificationModule notificationModule;
        private KeyRequestModule keyRequestModule;
        private LockHandlerModule lockHandlerModule;
        private LockManager lockManager;
        private ConfigurationApiModule configurationApiModule;
        private LockModule lockModule;
        private ConsentApiModule consentApiModule;
        private PropertyApiModule propertyApiModule;
        private ReservationSyncModule reservationSyncModule;
        private FeedbackModule feedbackModule;
        private ReservationApiModule reservationApiModule;
        private CheckInModule checkInModule;
        private PushApiModule pushApiModule;
        private EndpointModule endpointModule;

        public ApplicationComponent build() {
            // applicationContextProvider is the one input with no default below. It is passed to
            // V3.b_2.a together with its class before any module is created.
            V3.b_2.a(applicationContextProvider, ApplicationContextProvider.class);
            // Each module is created only if the field is still null. After the first build() the
            // fields are set, and later builds skip these branches.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (messageModule == null) {
                messageModule = new MessageModule();
            }
            if (storageModule == null) {
                storageModule = new StorageModule();
            }
            if (lorvoTorModule == null) {
                lorvoTorModule = new LorvoTorModule();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (deepLinkModule == null) {
                deepLinkModule = new DeepLinkModule();
            }
            if (notificationModule == null) {
                notificationModule = new NotificationModule();
            }
            if (keyRequestModule == null) {
                keyRequestModule = new KeyRequestModule();
            }
            if (lockHandlerModule == null) {
                lockHandlerModule = new LockHandlerModule();
            }
            if (lockManager == null) {
                lockManager = new LockManager();
            }
            if (configurationApiModule == null) {
                configurationApiModule = new ConfigurationApiModule();
            }
            if (lockModule == null) {
                lockModule = new LockModule();
            }
            if (consentApiModule == null) {
                consentApiModule = new ConsentApiModule();
            }
            if (propertyApiModule == null) {
                propertyApiModule = new PropertyApiModule();
            }
            if (reservationSyncModule == null) {
                reservationSyncModule = new ReservationSyncModule();
            }
            if (feedbackModule == null) {
                feedbackModule = new FeedbackModule();
            }
            if (reservationApiModule == null) {
                reservationApiModule = new ReservationApiModule();
            }
            if (checkInModule == null) {
                checkInModule = new CheckInModule();
            }
            if (pushApiModule == null) {
                pushApiModule = new PushApiModule();
            }
            if (endpointModule == null) {
                endpointModule = new EndpointModule();
            }
            // Modules created above are written back into the builder fields. A second build() on
            // the same builder therefore reuses the same module instances for a new, separate
            // component.
            return new ApplicationComponentImpl(applicationContextProvider, networkModule, messageModule,
                    storageModule, lorvoTorModule, appModule, deepLinkModule, notificationModule, keyRequestModule,
                    lockHandlerModule, lockManager, configurationApiModule, lockModule, consentApiModule,
                    propertyApiModule, reservationSyncModule, feedbackModule, reservationApiModule, checkInModule,
                    pushApiModule, endpointModule);
        }

        /**
         * Stores the value passed through V3.b_2.b and returns the same builder for chaining.
         */
        public Builder applicationContextProvider(ApplicationContextProvider applicationContextProvider) {
            this.applicationContextProvider = (ApplicationContextProvider) V3.b_2.b(applicationContextProvider);
            return this;
        }

        /**
         * Private so that builder() is the single entry point.
         */
        private Builder() {}
    }

    /**
     * Holds one provider field per binding. The constructor fills them all through initialize
     * before the instance is returned, so no inject method can run against an unassigned field.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {
        /**
         * Every provider field has the same declared type, V3.c_2. The compiler therefore cannot
         * catch two providers swapped in a create call, or a field passed where another was meant.
         * The argument order must match each factory's create parameters by hand.
         */
        private V3.c_2 contextProvider;
        private V3.c_2 reservationStorageProvider;
        private V3.c_2 assignmentStorageProvider;
        private V3.c_2 bluetoothStateMonitorProvider;
        private V3.c_2 lockFeedbackHandlerProvider;
        private V3.c_2 deviceInformationProvider;
        private V3.c_2 deviceStorageProvider;
        private V3.c_2 lockHandlerProvider;
        private V3.c_2 lockAccessManagerProvider;
        private V3.c_2 sessionManagerProvider;
        private V3.c_2 cacheDirectoryProvider;
        private V3.c_2 httpCacheProvider;
        private V3.c_2 loggerProvider;
        private V3.c_2 loggingInterceptorProvider;
        private V3.c_2 userAgentInterceptorProvider;
        private V3.c_2 preferenceStorageProvider;
        private V3.c_2 authInterceptorProvider;
        private V3.c_2 headerInterceptorProvider;
        private V3.c_2 okHttpClientProvider;
        private V3.c_2 converterFactoryProvider;
        private V3.c_2 retrofitProvider;
        private V3.c_2 reservationApiProvider;
        private V3.c_2 onboardingStorageProvider;
        private V3.c_2 reservationRepositoryProvider;
        private V3.c_2 tokenStorageProvider;
        private V3.c_2 awaitingRouterProvider;
        private V3.c_2 serviceRetrofitProvider;
        private V3.c_2 lockApiProvider;
        private V3.c_2 lockInfoStorageProvider;
        private V3.c_2 lockServiceProvider;
        private V3.c_2 configurationApiProvider;
        private V3.c_2 versionApiProvider;
        private V3.c_2 propertyApiProvider;
        private V3.c_2 propertyRepositoryProvider;
        private V3.c_2 configurationCacheProvider;
        private V3.c_2 configurationRepositoryProvider;
        private V3.c_2 consentApiProvider;
        private V3.c_2 consentRepositoryProvider;
        private V3.c_2 appStateStorageProvider;
        private V3.c_2 appInitializerProvider;
        private V3.c_2 lorvoTorProvider;
        private V3.c_2 endpointApiProvider;
        private V3.c_2 readerApiProvider;
        private V3.c_2 messageApiProvider;
        private V3.c_2 messageRepositoryProvider;
        private V3.c_2 messageServiceProvider;
        private V3.c_2 buildInfoProvider;
        private V3.c_2 messageViewModelProvider;
        private V3.c_2 keyRepositoryProvider;
        private V3.c_2 keyListViewModelProvider;
        private V3.c_2 keyRequestRepositoryProvider;
        private V3.c_2 checkInApiProvider;
        private V3.c_2 checkInRepositoryProvider;
        private V3.c_2 endpointManagerProvider;
        private V3.c_2 connectivityCheckerProvider;
        private V3.c_2 reservationListViewModelProvider;
        private V3.c_2 syncSchedulerProvider;
        private V3.c_2 guestApiProvider;
        private V3.c_2 reservationSyncApiProvider;
        private V3.c_2 reservationSynchronizerProvider;
        private V3.c_2 permissionCheckerProvider;
        private V3.c_2 bluetoothAdapterProvider;
        private V3.c_2 lockViewModelProvider;
        private V3.c_2 developerSettingsViewModelProvider;
        private V3.c_2 localeProvider;
        private V3.c_2 registerViewModelProvider;
        private V3.c_2 consentViewModelProvider;
        private V3.c_2 confirmationStorageProvider;
        private V3.c_2 awaitingConfirmationViewModelProvider;
        private V3.c_2 deepLinkViewModelProvider;
        private V3.c_2 contactDetailsViewModelProvider;
        private V3.c_2 feedbackApiProvider;
        private V3.c_2 feedbackRepositoryProvider;
        private V3.c_2 feedbackViewModelProvider;
        private V3.c_2 pushApiProvider;
        private V3.c_2 pushRepositoryProvider;
        private V3.c_2 pushRegistrationProvider;
        private V3.c_2 pushRegistrationViewModelProvider;
        private V3.c_2 settingsViewModelProvider;
        private V3.c_2 startViewModelProvider;
        private V3.c_2 messageSyncerProvider;
        private V3.c_2 imageClientProvider;
        private V3.c_2 imageLoaderProvider;
        private V3.c_2 deepLinkHandlerProvider;
        private final ApplicationComponentImpl applicationComponentImpl = this;

        /**
         * Only the BaseActivity step applies to this activity.
         */
        private ApplicationSyncActivity injectApplicationSyncActivity(ApplicationSyncActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * The view model factory is injected twice, once for the base and once for this activity,
         * each time as a new instance. The awaiting router comes from the same provider that
         * HmaApplication receives.
         */
        private AwaitingConfirmationActivity injectAwaitingConfirmationActivity(AwaitingConfirmationActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AwaitingConfirmationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AwaitingConfirmationActivity_MembersInjector.injectAwaitingRouter(activity,
                    (AwaitingRouter) awaitingRouterProvider.get());
            return activity;
        }

        /**
         * Every service dependency is read from its provider field at injection time. The casts
         * must match what each field was built from, or the call fails with a ClassCastException.
         */
        private LockAccessService injectLockAccessService(LockAccessService service) {
            LockAccessService_MembersInjector.injectBluetoothStateMonitor(service,
                    (BluetoothStateMonitor) bluetoothStateMonitorProvider.get());
            LockAccessService_MembersInjector.injectLockFeedbackHandler(service,
                    (LockFeedbackHandler) lockFeedbackHandlerProvider.get());
            LockAccessService_MembersInjector.injectDeviceInformation(service,
                    (DeviceInformation) deviceInformationProvider.get());
            LockAccessService_MembersInjector.injectLockHandler(service, (LockHandler) lockHandlerProvider.get());
            return service;
        }

        /**
         * Runs the injectors from the widest base to the narrowest: BaseActivity, then
         * AbstractReservationActivity, then AbstractKeyActivity. The view model factory is
         * injected three times, each time as a separate instance. The sequence is identical to
         * injectAbstractKeyActivity.
         */
        private CheckInActivity injectCheckInActivity(CheckInActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            AbstractReservationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractReservationActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractKeyActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            return activity;
        }

        /**
         * No BaseActivity step is run. Only this activity's own view model factory and reservation
         * storage are set.
         */
        private ContactDetailsActivity injectContactDetailsActivity(ContactDetailsActivity activity) {
            ContactDetailsActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            ContactDetailsActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            return activity;
        }

        /**
         * The deep link handler it receives is built on imageLoaderProvider, not on imageLoader().
         */
        private DeepLinkActivity injectDeepLinkActivity(DeepLinkActivity activity) {
            DeepLinkActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            DeepLinkActivity_MembersInjector.injectDeepLinkHandler(activity,
                    (DeepLinkHandler) deepLinkHandlerProvider.get());
            return activity;
        }

        private DeveloperSettingsActivity injectDeveloperSettingsActivity(DeveloperSettingsActivity activity) {
            DeveloperSettingsActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * The push-driven service gets the message syncer, both reservation storages, the
         * synchronizer and the push registration. Each is read from its provider field.
         */
        private GcmHandlerService injectGcmHandlerService(GcmHandlerService service) {
            GcmHandlerService_MembersInjector.injectMessageSyncer(service, (MessageSyncer) messageSyncerProvider.get());
            GcmHandlerService_MembersInjector.injectReservationStorage(service,
                    (ReservationStorage) reservationStorageProvider.get());
            GcmHandlerService_MembersInjector.injectAssignmentStorage(service,
                    (AssignmentStorage) assignmentStorageProvider.get());
            GcmHandlerService_MembersInjector.injectReservationSynchronizer(service,
                    (ReservationSynchronizer) reservationSynchronizerProvider.get());
            GcmHandlerService_MembersInjector.injectPushRegistration(service,
                    (PushRegistration) pushRegistrationProvider.get());
            return service;
        }

        /**
         * Device information is injected before the view model factory. Both come from this
         * component's providers.
         */
        private GiveFeedbackActivity injectGiveFeedbackActivity(GiveFeedbackActivity activity) {
            GiveFeedbackActivityInjector.injectDeviceInformation(activity,
                    (DeviceInformation) deviceInformationProvider.get());
            GiveFeedbackActivityInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * Supplies the application with storage, session, routing, lock and initializer
         * dependencies. appInitializerProvider pulls in most of the graph: session, configuration,
         * consent, lock service, storages and the awaiting router.
         */
        private HmaApplication injectHmaApplication(HmaApplication application) {
            HmaApplication_MembersInjector.injectReservationStorage(application,
                    (ReservationStorage) reservationStorageProvider.get());
            HmaApplication_MembersInjector.injectSessionManager(application,
                    (SessionManager) sessionManagerProvider.get());
            HmaApplication_MembersInjector.injectAwaitingRouter(application,
                    (AwaitingRouter) awaitingRouterProvider.get());
            HmaApplication_MembersInjector.injectLockService(application, (LockService) lockServiceProvider.get());
            HmaApplication_MembersInjector.injectLockHandler(application, (LockHandler) lockHandlerProvider.get());
            HmaApplication_MembersInjector.injectAppInitializer(application,
                    (AppInitializer) appInitializerProvider.get());
            return application;
        }

        /**
         * Within this component, the storage fields of a LockFeedbackHandler are filled only here.
         * The handler built by AppModule_LockFeedbackHandlerFactory for
         * lockFeedbackHandlerProvider is created from appModule alone.
         */
        private LockFeedbackHandler injectLockFeedbackHandler(LockFeedbackHandler handler) {
            LockFeedbackHandler_MembersInjector.injectReservationStorage(handler,
                    (ReservationStorage) reservationStorageProvider.get());
            LockFeedbackHandler_MembersInjector.injectAssignmentStorage(handler,
                    (AssignmentStorage) assignmentStorageProvider.get());
            LockFeedbackHandler_MembersInjector.injectLockInfoStorage(handler,
                    (LockInfoStorage) lockInfoStorageProvider.get());
            return handler;
        }

        /**
         * Receives the same lock feedback handler and lock service providers that the lock access
         * service and application use.
         */
        private LockFeedbackReceiver injectLockFeedbackReceiver(LockFeedbackReceiver receiver) {
            LockFeedbackReceiver_MembersInjector.injectLockFeedbackHandler(receiver,
                    (LockFeedbackHandler) lockFeedbackHandlerProvider.get());
            LockFeedbackReceiver_MembersInjector.injectLockService(receiver,
                    (LockService) lockServiceProvider.get());
            return receiver;
        }

        /**
         * Gets preference storage in addition to the reservation storage used by the reservation
         * screens.
         */
        private MessageActivity injectMessageActivity(MessageActivity activity) {
            MessageActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            MessageActivity_MembersInjector.injectPreferenceStorage(activity,
                    (PreferenceStorage) preferenceStorageProvider.get());
            MessageActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            return activity;
        }

        /**
         * Views receive their image loader through imageLoader(), so each injected view builds its
         * own ImageLoader.
         */
        private ReservationCardView injectReservationCardView(ReservationCardView view) {
            ReservationCardView_MembersInjector.injectPreferenceStorage(view,
                    (PreferenceStorage) preferenceStorageProvider.get());
            // A new ImageLoader is created for this view rather than read from
            // imageLoaderProvider.
            ReservationCardView_MembersInjector.injectImageLoader(view, imageLoader());
            ReservationCardView_MembersInjector.injectLockInfoStorage(view,
                    (LockInfoStorage) lockInfoStorageProvider.get());
            return view;
        }

        private RegisterActivity injectRegisterActivity(RegisterActivity activity) {
            RegisterActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * Same base-first sequence as injectAbstractKeyActivity, followed by the
         * RequestKeyActivity step. That makes four separate ViewModelFactory instances for one
         * activity.
         */
        private RequestKeyActivity injectRequestKeyActivity(RequestKeyActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            AbstractReservationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractReservationActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractKeyActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            // This step happens only through inject(RequestKeyActivity). Injecting the same object
            // as AbstractKeyActivity skips it.
            RequestKeyActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * Full sequence for the key activity base: BaseActivity, AbstractReservationActivity, then
         * AbstractKeyActivity steps. The storage getters are called once per step, so each storage
         * provider is queried twice.
         */
        private AbstractKeyActivity injectAbstractKeyActivity(AbstractKeyActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            AbstractReservationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractReservationActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractKeyActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            return activity;
        }

        /**
         * Same base-first sequence as injectAbstractKeyActivity, followed by the
         * ReservationDetailActivity step.
         */
        private ReservationDetailActivity injectReservationDetailActivity(ReservationDetailActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            AbstractReservationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractReservationActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractKeyActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractKeyActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            ReservationDetailActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * Receives a new ImageLoader and the lock info storage, with no preference storage, unlike
         * the card and header views.
         */
        private ReservationDetailView injectReservationDetailView(ReservationDetailView view) {
            ReservationDetailView_MembersInjector.injectImageLoader(view, imageLoader());
            ReservationDetailView_MembersInjector.injectLockInfoStorage(view,
                    (LockInfoStorage) lockInfoStorageProvider.get());
            return view;
        }

        /**
         * Runs the BaseActivity and AbstractReservationActivity steps but none of the
         * AbstractKeyActivity steps. Its own reservation storage injection repeats the one done by
         * the base step.
         */
        private ReservationListActivity injectReservationListActivity(ReservationListActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            AbstractReservationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractReservationActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            ReservationListActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            ReservationListActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            return activity;
        }

        /**
         * Runs only the BaseActivity and AbstractReservationActivity steps, with no subclass step.
         */
        private ReservationSyncActivity injectReservationSyncActivity(ReservationSyncActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            AbstractReservationActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            AbstractReservationActivity_MembersInjector.injectReservationStorage(activity,
                    (ReservationStorage) reservationStorageProvider.get());
            AbstractReservationActivity_MembersInjector.injectAssignmentStorage(activity,
                    (AssignmentStorage) assignmentStorageProvider.get());
            return activity;
        }

        /**
         * The view model factory is injected twice, through the base injector and through
         * SettingsInjector.
         */
        private SettingsActivity injectSettingsActivity(SettingsActivity activity) {
            BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            SettingsInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * No BaseActivity step. The lock handler, onboarding storage and view model factory are
         * set directly.
         */
        private StartActivity injectStartActivity(StartActivity activity) {
            StartActivity_MembersInjector.injectLockHandler(activity, (LockHandler) lockHandlerProvider.get());
            StartActivity_MembersInjector.injectOnboardingStorage(activity,
                    (OnboardingStorage) onboardingStorageProvider.get());
            StartActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * Same dependencies as the card view, with a new ImageLoader per view.
         */
        private ReservationHeaderView injectReservationHeaderView(ReservationHeaderView view) {
            ReservationHeaderView_MembersInjector.injectImageLoader(view, imageLoader());
            ReservationHeaderView_MembersInjector.injectPreferenceStorage(view,
                    (PreferenceStorage) preferenceStorageProvider.get());
            ReservationHeaderView_MembersInjector.injectLockInfoStorage(view,
                    (LockInfoStorage) lockInfoStorageProvider.get());
            return view;
        }

        /**
         * Builds a new 14-entry map on every call, keyed by view model class. Guava's ImmutableMap
         * builder throws on a duplicate key at build(), so each class may appear once. The
         * expected size is only a sizing hint and does not need to match when entries are added,
         * but keeping it equal to the put count avoids a resize.
         */
        private Map viewModelProviders() {
            // The map values are the provider fields, not view models. Each entry reads the field
            // at the time this method runs, so it must not be called before initialize has
            // assigned them.
            return ImmutableMap.builderWithExpectedSize(14)
                    .put(MessageViewModel.class, messageViewModelProvider)
                    .put(KeyListViewModel.class, keyListViewModelProvider)
                    .put(ReservationListViewModel.class, reservationListViewModelProvider)
                    .put(LockViewModel.class, lockViewModelProvider)
                    .put(DeveloperSettingsViewModel.class, developerSettingsViewModelProvider)
                    .put(RegisterViewModel.class, registerViewModelProvider)
                    .put(ConsentViewModel.class, consentViewModelProvider)
                    .put(AwaitingConfirmationViewModel.class, awaitingConfirmationViewModelProvider)
                    .put(DeepLinkViewModel.class, deepLinkViewModelProvider)
                    .put(ContactDetailsViewModel.class, contactDetailsViewModelProvider)
                    .put(FeedbackViewModel.class, feedbackViewModelProvider)
                    .put(PushRegistrationViewModel.class, pushRegistrationViewModelProvider)
                    .put(SettingsViewModel.class, settingsViewModelProvider)
                    .put(StartViewModel.class, startViewModelProvider)
                    .build();
        }

        /**
         * Returns a new ViewModelFactory, over a new map, on every call. An activity injected
         * through several injectors receives a separate factory instance from each call.
         */
        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        /**
         * Creates a new ImageLoader on each call from whatever imageClientProvider.get() returns.
         * This path is independent of imageLoaderProvider, which only feeds the deep link handler.
         */
        private ImageLoader imageLoader() {
            return new ImageLoader((U3.t_2) imageClientProvider.get());
        }

        /**
         * Assigns every provider field in dependency order. Each factory's create receives the
         * current value of the fields passed to it, so a field must be assigned before any later
         * line that passes it. Moving a line above one of its inputs hands that factory a null
         * field. For example, lockHandlerProvider takes deviceStorageProvider, which is why the
         * device storage line sits between the lock feedback and lock handler lines.
         * sessionManagerProvider in turn needs lockAccessManagerProvider, which needs
         * lockHandlerProvider.
         */
        private void initialize(ApplicationContextProvider applicationContextProvider, NetworkModule networkModule,
                MessageModule messageModule, StorageModule storageModule, LorvoTorModule lorvoTorModule,
                AppModule appModule, DeepLinkModule deepLinkModule, NotificationModule notificationModule,
                KeyRequestModule keyRequestModule, LockHandlerModule lockHandlerModule, LockManager lockManager,
                ConfigurationApiModule configurationApiModule, LockModule lockModule,
                ConsentApiModule consentApiModule, PropertyApiModule propertyApiModule,
                ReservationSyncModule reservationSyncModule, FeedbackModule feedbackModule,
                ReservationApiModule reservationApiModule, CheckInModule checkInModule, PushApiModule pushApiModule,
                EndpointModule endpointModule) {
            // The context provider comes first because nearly every storage and module factory
            // below takes it.
            contextProvider = V3.a_2.a(
                    ApplicationContextProvider_ProvideApplicationContextFactory.create(applicationContextProvider));
            reservationStorageProvider = V3.a_2.a(
                    StorageModule_ReservationStorageFactory.create(storageModule, contextProvider));
            assignmentStorageProvider = V3.a_2.a(
                    StorageModule_AssignmentStorageFactory.create(storageModule, contextProvider));
            bluetoothStateMonitorProvider = V3.a_2.a(BluetoothStateMonitor_Factory.create());
            lockFeedbackHandlerProvider = V3.a_2.a(AppModule_LockFeedbackHandlerFactory.create(appModule));
            deviceInformationProvider = V3.a_2.a(AppModule_DeviceInformationFactory.create(appModule, contextProvider));
            deviceStorageProvider = V3.a_2.a(StorageModule_DeviceStorageFactory.create(storageModule, contextProvider));
            lockHandlerProvider = V3.a_2.a(LockHandlerModule_LockHandlerFactory.create(lockHandlerModule,
                    contextProvider, bluetoothStateMonitorProvider, deviceStorageProvider));
            // Depends on the lock handler, feedback handler, device information and Bluetooth
            // monitor. All four must already be assigned.
            lockAccessManagerProvider = V3.a_2.a(LockAccessManager_Factory.create(contextProvider,
                    bluetoothStateMonitorProvider, lockFeedbackHandlerProvider, deviceInformationProvider,
                    lockHandlerProvider));
            sessionManagerProvider = V3.a_2.a(SessionManager_Factory.create(contextProvider, reservationStorageProvider,
                    assignmentStorageProvider, lockAccessManagerProvider));
            cacheDirectoryProvider = V3.a_2.a(NetworkModule_CacheDirectoryFactory.create(networkModule, contextProvider));
            httpCacheProvider = V3.a_2.a(NetworkModule_HttpCacheFactory.create(networkModule, cacheDirectoryProvider));
            loggerProvider = V3.a_2.a(NetworkModule_LoggerFactory.create(networkModule));
            loggingInterceptorProvider = V3.a_2.a(
                    NetworkModule_LoggingInterceptorFactory.create(networkModule, loggerProvider));
            userAgentInterceptorProvider = V3.a_2.a(NetworkModule_UserAgentInterceptorFactory.create(networkModule));
            preferenceStorageProvider = V3.a_2.a(
                    StorageModule_PreferenceStorageFactory.create(storageModule, contextProvider));
            authInterceptorProvider = V3.a_2.a(
                    NetworkModule_AuthInterceptorFactory.create(networkModule, preferenceStorageProvider));
            headerInterceptorProvider = V3.a_2.a(NetworkModule_HeaderInterceptorFactory.create(networkModule));
            // The OkHttp client takes the cache and four interceptors. The auth interceptor
            // depends on preferenceStorageProvider, which is why that storage is assigned just
            // above it rather than with the other storages.
            okHttpClientProvider = V3.a_2.a(NetworkModule_OkHttpClientFactory.create(networkModule, httpCacheProvider,
                    loggingInterceptorProvider, userAgentInterceptorProvider, authInterceptorProvider,
                    headerInterceptorProvider));
            converterFactoryProvider = V3.a_2.a(NetworkModule_ConverterFactoryFactory.create(networkModule));
            // Two Retrofit instances share one OkHttp client and converter factory.
            // retrofitProvider feeds the reservation, version and reservation sync APIs.
            // serviceRetrofitProvider feeds the lock, configuration, property, consent, message,
            // check-in, guest, feedback and push APIs. Moving an API to the other instance changes
            // which Retrofit it is built on.
            retrofitProvider = V3.a_2.a(
                    NetworkModule_RetrofitFactory.create(networkModule, okHttpClientProvider, converterFactoryProvider));
            reservationApiProvider = V3.a_2.a(
                    ReservationApiModule_ReservationApiFactory.create(reservationApiModule, retrofitProvider));
            onboardingStorageProvider = V3.a_2.a(OnboardingStorage_Factory.create(contextProvider));
            reservationRepositoryProvider = V3.a_2.a(ReservationApiModule_ReservationRepositoryFactory.create(
                    reservationApiModule, reservationApiProvider, preferenceStorageProvider, onboardingStorageProvider));
            tokenStorageProvider = V3.a_2.a(StorageModule_TokenStorageFactory.create(storageModule, contextProvider));
            awaitingRouterProvider = V3.a_2.a(NotificationModule_AwaitingRouterFactory.create(notificationModule,
                    contextProvider, reservationRepositoryProvider, tokenStorageProvider));
            // Built from the same client and converter as retrofitProvider. It needs both of those
            // fields assigned above.
            serviceRetrofitProvider = V3.a_2.a(NetworkModule_ServiceRetrofitFactory.create(networkModule,
                    okHttpClientProvider, converterFactoryProvider));
            lockApiProvider = V3.a_2.a(LockModule_LockApiFactory.create(lockModule, serviceRetrofitProvider));
            lockInfoStorageProvider = V3.a_2.a(
                    StorageModule_LockInfoStorageFactory.create(storageModule, contextProvider));
            lockServiceProvider = V3.a_2.a(
                    LockModule_LockServiceFactory.create(lockModule, lockApiProvider, lockInfoStorageProvider));
            configurationApiProvider = V3.a_2.a(ConfigurationApiModule_ConfigurationApiFactory.create(
                    configurationApiModule, serviceRetrofitProvider));
            versionApiProvider = V3.a_2.a(
                    ConfigurationApiModule_VersionApiFactory.create(configurationApiModule, retrofitProvider));
            propertyApiProvider = V3.a_2.a(
                    PropertyApiModule_PropertyApiFactory.create(propertyApiModule, serviceRetrofitProvider));
            propertyRepositoryProvider = V3.a_2.a(PropertyApiModule_PropertyRepositoryFactory.create(propertyApiModule,
                    propertyApiProvider, preferenceStorageProvider));
            configurationCacheProvider = V3.a_2.a(ConfigurationCache_Factory.create(contextProvider));
            configurationRepositoryProvider = V3.a_2.a(ConfigurationRepository_Factory.create(configurationApiProvider,
                    versionApiProvider, propertyRepositoryProvider, preferenceStorageProvider,
                    configurationCacheProvider));
            consentApiProvider = V3.a_2.a(
                    ConsentApiModule_ConsentApiFactory.create(consentApiModule, serviceRetrofitProvider));
            consentRepositoryProvider = V3.a_2.a(
                    ConsentApiModule_ConsentRepositoryFactory.create(consentApiModule, consentApiProvider));
            appStateStorageProvider = V3.a_2.a(AppStateStorage_Factory.create(contextProvider));
            appInitializerProvider = V3.a_2.a(AppModule_AppInitializerFactory.create(appModule, sessionManagerProvider,
                    configurationRepositoryProvider, consentRepositoryProvider, configurationCacheProvider,
                    lockServiceProvider, onboardingStorageProvider, appStateStorageProvider, tokenStorageProvider,
                    awaitingRouterProvider));
            lorvoTorProvider = V3.a_2.a(LorvoTorModule_LorvoTorFactory.create(lorvoTorModule, contextProvider));
            endpointApiProvider = V3.a_2.a(
                    LorvoTorModule_EndpointApiFactory.create(lorvoTorModule, lorvoTorProvider));
            readerApiProvider = V3.a_2.a(LorvoTorModule_ReaderApiFactory.create(lorvoTorModule, lorvoTorProvider));
            messageApiProvider = V3.a_2.a(MessageModule_MessageApiFactory.create(messageModule, serviceRetrofitProvider));
            messageRepositoryProvider = V3.a_2.a(MessageModule_MessageRepositoryFactory.create(messageModule,
                    endpointApiProvider, readerApiProvider, messageApiProvider, preferenceStorageProvider));
            messageServiceProvider = V3.a_2.a(
                    MessageModule_MessageServiceFactory.create(messageModule, contextProvider, messageRepositoryProvider));
            // Unlike most fields here, buildInfoProvider is stored straight from its factory and
            // not passed through V3.a_2.a. The cast on the next line depends on that.
            buildInfoProvider = AppModule_BuildInfoFactory.create(appModule, contextProvider);
            // The cast holds only while buildInfoProvider keeps the exact object returned by
            // AppModule_BuildInfoFactory.create on the line above. If that line changes to wrap
            // the factory, as most other fields are wrapped through V3.a_2.a, this cast fails at
            // runtime. DeveloperSettingsViewModel_Factory also receives the same unwrapped
            // buildInfoProvider.
            messageViewModelProvider = MessageViewModel_Factory.create(messageServiceProvider,
                    (AppModule_BuildInfoFactory) buildInfoProvider);
            // endpointApiProvider and readerApiProvider both come from lorvoTorProvider, so the
            // mobile keys line must stay above every consumer. That includes the message, key, key
            // request and message syncer repositories.
            keyRepositoryProvider = V3.a_2.a(
                    DeepLinkModule_KeyRepositoryFactory.create(deepLinkModule, endpointApiProvider, readerApiProvider));
            keyListViewModelProvider = KeyListViewModel_Factory.create(keyRepositoryProvider, preferenceStorageProvider);
            keyRequestRepositoryProvider = V3.a_2.a(KeyRequestModule_KeyRequestRepositoryFactory.create(keyRequestModule,
                    endpointApiProvider, readerApiProvider, messageApiProvider, preferenceStorageProvider));
            checkInApiProvider = V3.a_2.a(CheckInModule_CheckInApiFactory.create(checkInModule, serviceRetrofitProvider));
            checkInRepositoryProvider = V3.a_2.a(CheckInModule_CheckInRepositoryFactory.create(checkInModule,
                    preferenceStorageProvider, checkInApiProvider, propertyRepositoryProvider, lockHandlerProvider));
            endpointManagerProvider = V3.a_2.a(
                    EndpointModule_EndpointManagerFactory.create(endpointModule, lockHandlerProvider));
            connectivityCheckerProvider = V3.a_2.a(
                    AppModule_ConnectivityCheckerFactory.create(appModule, contextProvider));
            // Eleven providers passed positionally. Since they all share one declared type, only
            // the factory's parameter order guards against a swap.
            reservationListViewModelProvider = ReservationListViewModel_Factory.create(keyRequestRepositoryProvider,
                    checkInRepositoryProvider, endpointManagerProvider, sessionManagerProvider,
                    preferenceStorageProvider, deviceStorageProvider, tokenStorageProvider, reservationStorageProvider,
                    assignmentStorageProvider, connectivityCheckerProvider, onboardingStorageProvider);
            syncSchedulerProvider = V3.a_2.a(ReservationSyncModule_SyncSchedulerFactory.create(reservationSyncModule));
            guestApiProvider = V3.a_2.a(
                    ReservationSyncModule_GuestApiFactory.create(reservationSyncModule, serviceRetrofitProvider));
            reservationSyncApiProvider = V3.a_2.a(
                    ReservationSyncModule_ReservationSyncApiFactory.create(reservationSyncModule, retrofitProvider));
            reservationSynchronizerProvider = V3.a_2.a(ReservationSyncModule_ReservationSynchronizerFactory.create(
                    reservationSyncModule, preferenceStorageProvider, reservationStorageProvider,
                    syncSchedulerProvider, guestApiProvider, reservationSyncApiProvider, propertyRepositoryProvider));
            permissionCheckerProvider = V3.a_2.a(LockManager_PermissionCheckerFactory.create(lockManager));
            bluetoothAdapterProvider = V3.a_2.a(LockHandlerModule_BluetoothAdapterFactory.create(lockHandlerModule));
            lockViewModelProvider = LockViewModel_Factory.create(lockHandlerProvider, reservationSynchronizerProvider,
                    reservationStorageProvider, assignmentStorageProvider, lockInfoStorageProvider,
                    connectivityCheckerProvider, permissionCheckerProvider, bluetoothAdapterProvider);
            developerSettingsViewModelProvider = DeveloperSettingsViewModel_Factory.create(buildInfoProvider);
            localeProvider = V3.a_2.a(AppModule_LocaleFactory.create(appModule));
            registerViewModelProvider = RegisterViewModel_Factory.create(reservationRepositoryProvider, localeProvider);
            consentViewModelProvider = ConsentViewModel_Factory.create(configurationRepositoryProvider,
                    consentRepositoryProvider);
            confirmationStorageProvider = V3.a_2.a(
                    StorageModule_ConfirmationStorageFactory.create(storageModule, contextProvider));
            awaitingConfirmationViewModelProvider = AwaitingConfirmationViewModel_Factory.create(
                    reservationStorageProvider, lockInfoStorageProvider, confirmationStorageProvider,
                    connectivityCheckerProvider, reservationSynchronizerProvider);
            deepLinkViewModelProvider = DeepLinkViewModel_Factory.create(reservationStorageProvider);
            contactDetailsViewModelProvider = ContactDetailsViewModel_Factory.create(reservationStorageProvider);
            feedbackApiProvider = V3.a_2.a(
                    FeedbackModule_FeedbackApiFactory.create(feedbackModule, serviceRetrofitProvider));
            feedbackRepositoryProvider = V3.a_2.a(FeedbackModule_FeedbackRepositoryFactory.create(feedbackModule,
                    feedbackApiProvider, propertyRepositoryProvider));
            feedbackViewModelProvider = FeedbackViewModel_Factory.create(feedbackRepositoryProvider);
            pushApiProvider = V3.a_2.a(PushApiModule_PushApiFactory.create(pushApiModule, serviceRetrofitProvider));
            pushRepositoryProvider = V3.a_2.a(PushRepository_Factory.create(pushApiProvider, preferenceStorageProvider,
                    propertyRepositoryProvider));
            pushRegistrationProvider = V3.a_2.a(PushRegistration_Factory.create(pushRepositoryProvider));
            pushRegistrationViewModelProvider = PushRegistrationViewModel_Factory.create(pushRegistrationProvider,
                    lockInfoStorageProvider, assignmentStorageProvider);
            settingsViewModelProvider = SettingsViewModel_Factory.create(reservationRepositoryProvider,
                    endpointManagerProvider, onboardingStorageProvider, sessionManagerProvider,
                    preferenceStorageProvider, deviceStorageProvider, tokenStorageProvider, reservationStorageProvider,
                    assignmentStorageProvider, connectivityCheckerProvider);
            startViewModelProvider = StartViewModel_Factory.create(lockHandlerProvider, bluetoothAdapterProvider);
            messageSyncerProvider = V3.a_2.a(NotificationModule_MessageSyncerFactory.create(notificationModule,
                    endpointApiProvider, readerApiProvider, messageApiProvider, preferenceStorageProvider));
            // The image client reuses okHttpClientProvider, so it shares that client's cache and
            // interceptors.
            imageClientProvider = V3.a_2.a(
                    NetworkModule_ImageClientFactory.create(networkModule, contextProvider, okHttpClientProvider));
            // imageLoaderProvider is used only as an input to the deep link handler. Views
            // injected here build their loaders through imageLoader() instead.
            imageLoaderProvider = ImageLoader_Factory.create(imageClientProvider);
            deepLinkHandlerProvider = V3.a_2.a(
                    DeepLinkModule_DeepLinkHandlerFactory.create(deepLinkModule, imageLoaderProvider));
        }

        /**
         * Each inject overload only delegates to the matching private injector. Callers must pass
         * the most specific type they hold, because Java picks the overload at compile time.
         */
        @Override
        public void inject(LockAccessService service) {
            injectLockAccessService(service);
        }

        @Override
        public void inject(ApplicationSyncActivity activity) {
            injectApplicationSyncActivity(activity);
        }

        @Override
        public void inject(ReservationSyncActivity activity) {
            injectReservationSyncActivity(activity);
        }

        @Override
        public void inject(StartActivity activity) {
            injectStartActivity(activity);
        }

        @Override
        public void inject(DeveloperSettingsActivity activity) {
            injectDeveloperSettingsActivity(activity);
        }

        /**
         * Overloads are chosen by the static type of the argument. A RequestKeyActivity or
         * ReservationDetailActivity held as AbstractKeyActivity lands here and never gets the
         * subclass-specific view model factory injection.
         */
        @Override
        public void inject(AbstractKeyActivity activity) {
            injectAbstractKeyActivity(activity);
        }

        @Override
        public void inject(RegisterActivity activity) {
            injectRegisterActivity(activity);
        }

        @Override
        public void inject(GiveFeedbackActivity activity) {
            injectGiveFeedbackActivity(activity);
        }

        @Override
        public void inject(ReservationDetailView view) {
            injectReservationDetailView(view);
        }

        @Override
        public void inject(CheckInActivity activity) {
            injectCheckInActivity(activity);
        }

        @Override
        public void inject(ReservationListActivity activity) {
            injectReservationListActivity(activity);
        }

        @Override
        public void inject(LockFeedbackHandler handler) {
            injectLockFeedbackHandler(handler);
        }

        @Override
        public void inject(GcmHandlerService service) {
            injectGcmHandlerService(service);
        }

        @Override
        public void inject(ReservationHeaderView view) {
            injectReservationHeaderView(view);
        }

        @Override
        public void inject(LockFeedbackReceiver receiver) {
            injectLockFeedbackReceiver(receiver);
        }

        @Override
        public void inject(ReservationCardView view) {
            injectReservationCardView(view);
        }

        @Override
        public void inject(AwaitingConfirmationActivity activity) {
            injectAwaitingConfirmationActivity(activity);
        }

        @Override
        public void inject(SettingsActivity activity) {
            injectSettingsActivity(activity);
        }

        @Override
        public void inject(RequestKeyActivity activity) {
            injectRequestKeyActivity(activity);
        }

        @Override
        public void inject(HmaApplication application) {
            injectHmaApplication(application);
        }

        @Override
        public void inject(MessageActivity activity) {
            injectMessageActivity(activity);
        }

        @Override
        public void inject(ContactDetailsActivity activity) {
            injectContactDetailsActivity(activity);
        }

        @Override
        public void inject(DeepLinkActivity activity) {
            injectDeepLinkActivity(activity);
        }

        @Override
        public void inject(ReservationDetailActivity activity) {
            injectReservationDetailActivity(activity);
        }

        private ApplicationComponentImpl(ApplicationContextProvider applicationContextProvider,
                NetworkModule networkModule, MessageModule messageModule, StorageModule storageModule,
                LorvoTorModule lorvoTorModule, AppModule appModule, DeepLinkModule deepLinkModule,
                NotificationModule notificationModule, KeyRequestModule keyRequestModule,
                LockHandlerModule lockHandlerModule, LockManager lockManager,
                ConfigurationApiModule configurationApiModule, LockModule lockModule,
                ConsentApiModule consentApiModule, PropertyApiModule propertyApiModule,
                ReservationSyncModule reservationSyncModule, FeedbackModule feedbackModule,
                ReservationApiModule reservationApiModule, CheckInModule checkInModule, PushApiModule pushApiModule,
                EndpointModule endpointModule) {
            // All provider fields are assigned here, inside the constructor, before build() hands
            // the component out.
            initialize(applicationContextProvider, networkModule, messageModule, storageModule, lorvoTorModule,
                    appModule, deepLinkModule, notificationModule, keyRequestModule, lockHandlerModule, lockManager,
                    configurationApiModule, lockModule, consentApiModule, propertyApiModule, reservationSyncModule,
                    feedbackModule, reservationApiModule, checkInModule, pushApiModule, endpointModule);
        }
    }
}
