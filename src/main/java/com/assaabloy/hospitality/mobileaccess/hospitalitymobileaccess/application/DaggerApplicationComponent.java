/*
 * Builds the app's object graph by hand in the style of Dagger generated code. A builder collects
 * the context source and modules, and the component wires every dependency into Provider fields
 * once, from its constructor. Most providers are wrapped with DoubleCheck, so the first get()
 * builds the object and later calls return that same instance for the life of the component; the
 * view model providers and a few others are left unwrapped. The inject methods then pull from
 * these providers and write the results into fields of activities, views, services and handlers,
 * either directly or through injector helper classes. Several overloads run a parent type's
 * overload first, so shared fields are filled before the narrower ones.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.content.Context;

import app.access.AccessService;
import app.access.AppModule;
import app.access.ConfigProvider;
import app.access.ConnectionProvider;
import app.access.LockProvider;
import app.access.ServiceProvider;
import app.access.StorageProvider;
import app.access.ViewModelFactory;
import app.api.GetReservationsAPI;
import app.api.ReservationAPI;
import app.api.UserApi;
import app.assignment.AssignmentInteractor;
import app.assignment.AssignmentViewModel;
import app.ble.LockHandler;
import app.ble.LockServiceCodes;
import app.ble.LorvoTorState;
import app.ble.ScanController;
import app.ble2.BleScanner;
import app.consent.ConsentViewModel;
import app.consent.PresenterFactory;
import app.deeplinks.DeepLinkAdapter;
import app.deeplinks.DeepLinkViewModel;
import app.enroll.ApplicationStorage;
import app.factory.ServiceFactory;
import app.feedback.FeedbackApiFactory;
import app.feedback.FeedbackModule;
import app.feedback.FeedbackViewModel;
import app.feedback.GiveFeedbackActivityInjector;
import app.feedback.HolderFactory;
import app.info.DeviceInfoViewModel;
import app.key.KeyFactory;
import app.lifecycle.AppLifecycleTracker;
import app.lifecycle.ApplicationComponent;
import app.lifecycle.ApplicationContextProvider;
import app.lorvotor.endpoint.EndpointUpdater;
import app.lorvotor.endpoint.EndpointUpdaterFactory;
import app.lorvotor.endpoint2.EndpointViewModel;
import app.network.CorrelationIdStorage;
import app.network.NetworkModule;
import app.network.provider.ForceUpdateApiProvider;
import app.network.provider.LegalConsentApiProvider;
import app.network.provider.PollAtomLinkApiProvider;
import app.notification.AwaitingRouter;
import app.notification.CheckInNotifier;
import app.notification.GcmServiceInjector;
import app.notification.MessageSyncer;
import app.registration.RegistrationService;
import app.repository.AtomLinkPoller;
import app.repository.ForceUpdateRepository;
import app.repository.LegalConsentRepository;
import app.reservation.ReservationRepository;
import app.reservation.location.ReservationLocationViewModel;
import app.reservation.sync.ReservationMapper;
import app.reservation.sync.ReservationViewModel;
import app.viewmodel.StartViewModel;

import androidx.lifecycle.ViewModel;

import api.AssignmentAPI;
import api.MessageApi;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AbstractReservationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.BaseActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.CheckInActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.ActivityFieldInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackHandler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackHandlerInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolverInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivityInjector;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppDataStoreFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.CardDataFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ConfigStoreFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ConfigStoreFactory2;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.DeviceFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.KeyStoreFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LockManagerFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorageFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SettingsStoreFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageHelperFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.StorageModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail.ContactDetailsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink.DeepLinkActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.SettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback.GiveFeedbackActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import data.MessageDataSource;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import poll.AssignmentPollRepository;

import reservation.ui.ReservationCardDialog;
import reservation.ui.ReservationListDialog;

import retrofit2.Retrofit;

import viewmodel.DeveloperInjector;
import viewmodel.RegisterViewModel;

/**
 * Dependency graph of the application: builds all module bindings and injects activities, services and views.
 */
public abstract class DaggerApplicationComponent {
    /**
     * Returns a fresh Builder on each call; the Builder constructor is private, so this is the
     * only way to get one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only applicationContextProvider has a setter here, so the four module fields stay null until
     * build() fills them with default instances.
     */
    public static final class Builder {
        private ApplicationContextProvider applicationContextProvider;
        private NetworkModule networkModule;
        private StorageModule storageModule;
        private AppModule appModule;
        private FeedbackModule feedbackModule;

        /**
         * Each successful call creates a new ApplicationComponentImpl with its own providers, so
         * two builds give two separate graphs that share no cached instances. The requirement
         * check throws IllegalStateException when the setter was never called.
         */
        public ApplicationComponent build() {
            // applicationContextProvider is the one input with no default below.
            Preconditions.checkBuilderRequirement(applicationContextProvider, ApplicationContextProvider.class);
            // A module is created only when its field is still null; since this Builder has no
            // module setters, every build gets new NetworkModule, StorageModule, AppModule and
            // FeedbackModule instances.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (storageModule == null) {
                storageModule = new StorageModule();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (feedbackModule == null) {
                feedbackModule = new FeedbackModule();
            }
            return new ApplicationComponentImpl(applicationContextProvider, networkModule, storageModule, appModule,
                    feedbackModule);
        }

        /**
         * Stores the value checked for null and returns the same builder for chaining.
         */
        public Builder applicationContextProvider(ApplicationContextProvider applicationContextProvider) {
            // A null argument fails here with NullPointerException, at the call site, rather than
            // later inside build().
            this.applicationContextProvider = Preconditions.checkNotNull(applicationContextProvider);
            return this;
        }

        private Builder() {}
    }

    /**
     * initialize(), called only from the constructor, assigns every provider field and nothing
     * reassigns them, so the whole graph is wired before any inject method can run.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {
        /**
         * Fields hold providers rather than instances so objects are built lazily on first get();
         * a DoubleCheck-wrapped provider then keeps that one instance.
         */
        private Provider<Context> contextProvider;
        private Provider<ReservationStorage> reservationStorageProvider;
        private Provider<AssignmentStorage> assignmentStorageProvider;
        private Provider<LockInfoStorage> lockInfoStorageProvider;
        private Provider<SessionPreferences> sessionPreferencesProvider;
        private Provider<PushPreferences> pushPreferencesProvider;
        private Provider<LorvoTorState> lorvoTorStateProvider;
        private Provider<CorrelationIdStorage> correlationIdStorageProvider;
        private Provider<ApplicationStateStore> applicationStateProvider;
        private Provider<AppSettingsStore> appSettingsProvider;
        private Provider<LegalConsentStore> legalConsentStoreProvider;
        private Provider<LockServiceCodes> lockServiceCodesProvider;
        private Provider<LockHandler> lockHandlerProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<Gson> gsonProvider;
        private Provider<Retrofit> retrofitProvider;
        /**
         * Built from the same OkHttpClient and Gson as retrofitProvider but through
         * createHospitalityApi; MessageApi and the feedback API come from this one, every other
         * API interface from retrofitProvider.
         */
        private Provider<Retrofit> serviceRetrofitProvider;
        private Provider<AtomLinkPoller> atomLinkPollerProvider;
        private Provider<ReservationRepository> reservationRepositoryProvider;
        private Provider<ForceUpdateRepository> forceUpdateRepositoryProvider;
        private Provider<LegalConsentRepository> legalConsentRepositoryProvider;
        private Provider<LockRepository> lockRepositoryProvider;
        private Provider<RegistrationService> registrationServiceProvider;
        private Provider<CheckInNotifier> checkInNotifierProvider;
        private Provider<AccessService> accessServiceProvider;
        private Provider<ConfigProvider> configProvider;
        private Provider<LockStatusResolver> lockStatusResolverProvider;
        private Provider<ScanController> scanControllerProvider;
        private Provider<BleScanner> bleScannerProvider;
        private Provider<AwaitingRouter> awaitingRouterProvider;
        private Provider<AppLifecycleTracker> appLifecycleTrackerProvider;
        private Provider<HmaDatabase> databaseProvider;
        private Provider<MessageApi> messageApiProvider;
        private Provider<MessageSyncer> messageSyncerProvider;
        private Provider<MessageRepository> messageRepositoryProvider;
        private Provider<AssignmentInteractor> assignmentInteractorProvider;
        private Provider<EndpointUpdater> endpointUpdaterProvider;
        private Provider<ApplicationStorage> enrollStorageProvider;
        private Provider<Picasso> imageClientProvider;
        /**
         * These are typed Provider<ViewModel> so they can share one map value type; none is
         * wrapped in DoubleCheck, and the lambda-based ones build a new view model on each get().
         */
        private Provider<ViewModel> startViewModelProvider;
        private Provider<ViewModel> consentViewModelProvider;
        private Provider<ViewModel> registerViewModelProvider;
        private Provider<ViewModel> awaitingConfirmationViewModelProvider;
        private Provider<ViewModel> reservationViewModelProvider;
        private Provider<ViewModel> endpointViewModelProvider;
        private Provider<ViewModel> assignmentViewModelProvider;
        private Provider<ViewModel> messageViewModelProvider;
        private Provider<ViewModel> feedbackViewModelProvider;
        private Provider<ViewModel> deviceInfoViewModelProvider;
        private Provider<ViewModel> developerViewModelProvider;
        private Provider<ViewModel> contactDetailsViewModelProvider;
        private Provider<ViewModel> deepLinkViewModelProvider;

        /**
         * A new map and factory on every call; each view model is built when a screen asks for it.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            // ImmutableMap rejects duplicate keys with IllegalArgumentException and null values
            // with NullPointerException, so each class appears once and the provider fields must
            // already be set. The key, not the field name, decides what a screen receives: a
            // request for ReservationLocationViewModel.class is served by
            // contactDetailsViewModelProvider, and DeveloperInjector.class by
            // developerViewModelProvider.
            return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(14)
                    .put(StartViewModel.class, startViewModelProvider)
                    .put(ConsentViewModel.class, consentViewModelProvider)
                    .put(RegisterViewModel.class, registerViewModelProvider)
                    .put(AwaitingConfirmationViewModel.class, awaitingConfirmationViewModelProvider)
                    .put(ReservationViewModel.class, reservationViewModelProvider)
                    .put(EndpointViewModel.class, endpointViewModelProvider)
                    .put(AssignmentViewModel.class, assignmentViewModelProvider)
                    .put(MessageViewModel.class, messageViewModelProvider)
                    .put(FeedbackViewModel.class, feedbackViewModelProvider)
                    .put(DeviceInfoViewModel.class, deviceInfoViewModelProvider)
                    .put(DeveloperInjector.class, developerViewModelProvider)
                    .put(ReservationLocationViewModel.class, contactDetailsViewModelProvider)
                    .put(DeepLinkViewModel.class, deepLinkViewModelProvider)
                    .build();
        }

        /**
         * Wraps a new map in a new factory on each call; inject methods that call this more than
         * once hand an activity distinct factory objects over the same providers.
         */
        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        /**
         * A new ImageLoader per call, but each one wraps the single cached Picasso.
         */
        private ImageLoader imageLoader() {
            return new ImageLoader(imageClientProvider.get());
        }

        /**
         * Lambdas read fields through this when get() runs, so their order here is free. Order
         * matters where a provider field is passed by value, as contextProvider to the storage
         * factories, and the repository, retrofit and poller providers to PresenterFactory,
         * FeedbackApiFactory and HolderFactory: those fields must already be assigned, or the
         * factory would capture null.
         */
        private void initialize(ApplicationContextProvider applicationContextProvider, NetworkModule networkModule,
                StorageModule storageModule, AppModule appModule, FeedbackModule feedbackModule) {
            // The context is fetched from applicationContextProvider once, on first use, and
            // shared by every provider below that takes contextProvider.
            contextProvider = DoubleCheck.provider(applicationContextProvider::getContext);
            // Each storage factory receives the module and the already assigned contextProvider;
            // DoubleCheck makes each store one instance shared by repositories, view models and
            // injected fields.
            reservationStorageProvider = DoubleCheck.provider(ReservationStorageFactory.create(storageModule, contextProvider));
            assignmentStorageProvider = DoubleCheck.provider(ConfigStoreFactory2.create(storageModule, contextProvider));
            lockInfoStorageProvider = DoubleCheck.provider(LockManagerFactory.create(storageModule, contextProvider));
            sessionPreferencesProvider = DoubleCheck.provider(StorageHelperFactory.create(storageModule, contextProvider));
            pushPreferencesProvider = DoubleCheck.provider(KeyStoreFactory.create(storageModule, contextProvider));
            lorvoTorStateProvider = DoubleCheck.provider(DeviceFactory.create(storageModule, contextProvider));
            correlationIdStorageProvider = DoubleCheck.provider(CardDataFactory.create(storageModule, contextProvider));
            // These three factories take only contextProvider, with no module.
            applicationStateProvider = DoubleCheck.provider(AppDataStoreFactory.create(contextProvider));
            appSettingsProvider = DoubleCheck.provider(ConfigStoreFactory.create(contextProvider));
            legalConsentStoreProvider = DoubleCheck.provider(SettingsStoreFactory.create(contextProvider));
            // Built once with its no-argument constructor and shared by the lock handler and
            // inject(ScanController).
            lockServiceCodesProvider = DoubleCheck.provider(LockServiceCodes::new);
            // The ServiceFactory is discarded after this one call; only the returned LockHandler
            // is cached, and it is the instance StartActivity, HmaApplication and ScanController
            // receive.
            lockHandlerProvider = DoubleCheck.provider(() -> new ServiceFactory().createLockController(
                    contextProvider.get(), lockServiceCodesProvider.get(), lorvoTorStateProvider.get()));
            gsonProvider = DoubleCheck.provider(networkModule::createGson);
            // The client is assembled on first get from a cache in a directory derived from the
            // context, a logging interceptor, an accept header interceptor, an auth header
            // interceptor given the session preferences, and a correlation id interceptor. Both
            // Retrofit instances and Picasso share this one client.
            okHttpClientProvider = DoubleCheck.provider(() -> networkModule.createHttpClient(
                    networkModule.createCache(networkModule.createCacheDirectory(contextProvider.get())),
                    networkModule.createLoggingInterceptor(networkModule.createLogger()),
                    networkModule.createAcceptHeaderInterceptor(),
                    networkModule.createAuthHeaderInterceptor(sessionPreferencesProvider.get()),
                    networkModule.createCorrelationIdInterceptor()));
            // Example of the lazy chain: the first reservationRepositoryProvider.get() builds
            // session preferences, reservation storage, this Retrofit (and with it the HTTP client
            // and Gson) and the atom link poller; a second get returns the cached repository
            // without touching any of them.
            retrofitProvider = DoubleCheck.provider(() -> networkModule.createMobileAccessApi(okHttpClientProvider.get(), gsonProvider.get()));
            serviceRetrofitProvider = DoubleCheck.provider(() -> networkModule.createHospitalityApi(okHttpClientProvider.get(), gsonProvider.get()));
            // Two separate PollAtomLinkApiProvider objects are made, one for the API and one for
            // the repository; only the resulting poller is cached, and the reservation, legal
            // consent, assignment and feedback paths all share it.
            atomLinkPollerProvider = DoubleCheck.provider(() -> new PollAtomLinkApiProvider().providePollAtomLinkRepository(
                    new PollAtomLinkApiProvider().providePollAtomLinkAPI(retrofitProvider.get()), sessionPreferencesProvider.get()));
            // Retrofit create() is called twice, once per API interface; the ReservationMapper is
            // new and held by this one repository.
            reservationRepositoryProvider = DoubleCheck.provider(() -> new ReservationRepository(sessionPreferencesProvider.get(),
                    reservationStorageProvider.get(), new ReservationMapper(),
                    retrofitProvider.get().create(ReservationAPI.class), retrofitProvider.get().create(GetReservationsAPI.class),
                    atomLinkPollerProvider.get()));
            // Same pattern as the poller: a fresh provider object per step, with only the finished
            // repository kept.
            forceUpdateRepositoryProvider = DoubleCheck.provider(() -> new ForceUpdateApiProvider().provideForceUpdateRepository(
                    new ForceUpdateApiProvider().provideForceUpdateAPI(retrofitProvider.get())));
            // Combines two consent APIs with the shared poller, session preferences and consent
            // store; the lifecycle tracker and the consent view model factory both draw on this
            // same cached instance.
            legalConsentRepositoryProvider = DoubleCheck.provider(() -> new LegalConsentRepository(
                    new LegalConsentApiProvider().provideGetLegalConsentVersionAPI(retrofitProvider.get()),
                    new LegalConsentApiProvider().provideUpdateLegalConsentVersionAPI(retrofitProvider.get()),
                    atomLinkPollerProvider.get(), sessionPreferencesProvider.get(), legalConsentStoreProvider.get()));
            lockRepositoryProvider = DoubleCheck.provider(() -> new LockRepository(
                    retrofitProvider.get().create(LockInfoApi.class), lockInfoStorageProvider.get()));
            // UserApi is created here and again for ApplicationStorage, so the two hold separate
            // API objects over the same Retrofit.
            registrationServiceProvider = DoubleCheck.provider(() -> new RegistrationService(
                    retrofitProvider.get().create(UserApi.class), sessionPreferencesProvider.get(), applicationStateProvider.get()));
            // Of the AppModule-backed providers, only the check-in notifier and the lock status
            // resolver are wrapped in DoubleCheck; accessServiceProvider and configProvider are
            // used as their factories return them.
            checkInNotifierProvider = DoubleCheck.provider(ConnectionProvider.create(appModule, contextProvider));
            accessServiceProvider = StorageProvider.create(appModule, contextProvider);
            configProvider = ServiceProvider.create(appModule, contextProvider);
            lockStatusResolverProvider = DoubleCheck.provider(LockProvider.create(appModule));
            // Built with the context only; its remaining fields are written by
            // inject(ScanController).
            scanControllerProvider = DoubleCheck.provider(() -> new ScanController(contextProvider.get()));
            // The scanner shares the cached reservation and assignment stores and the one
            // ScanController.
            bleScannerProvider = DoubleCheck.provider(() -> new BleScanner(contextProvider.get(), reservationStorageProvider.get(),
                    assignmentStorageProvider.get(), scanControllerProvider.get()));
            awaitingRouterProvider = DoubleCheck.provider(() -> new AwaitingRouter(registrationServiceProvider.get(),
                    pushPreferencesProvider.get()));
            // Obtained from appModule.createAccessViewModel. Its first get builds the scanner,
            // both repositories, the consent store, lock repository, app state, settings, push
            // preferences and the awaiting router, so one request builds a large part of the
            // graph.
            appLifecycleTrackerProvider = DoubleCheck.provider(() -> appModule.createAccessViewModel(bleScannerProvider.get(),
                    legalConsentRepositoryProvider.get(), forceUpdateRepositoryProvider.get(), legalConsentStoreProvider.get(),
                    lockRepositoryProvider.get(), applicationStateProvider.get(), appSettingsProvider.get(),
                    pushPreferencesProvider.get(), awaitingRouterProvider.get()));
            // One HmaDatabase for the component; the syncer and the message repository below read
            // the same two DAOs from it.
            databaseProvider = DoubleCheck.provider(() -> HmaDatabase.create(contextProvider.get()));
            messageApiProvider = DoubleCheck.provider(() -> serviceRetrofitProvider.get().create(MessageApi.class));
            // MessageSyncer and the MessageDataSource inside MessageRepository are built from the
            // same inputs but are separate objects; the cached syncer is the one given to the GCM
            // service and to every EndpointViewModel.
            messageSyncerProvider = DoubleCheck.provider(() -> new MessageSyncer(databaseProvider.get().getMessageDao(),
                    databaseProvider.get().getLastSeenIndexDao(), messageApiProvider.get(), sessionPreferencesProvider.get()));
            messageRepositoryProvider = DoubleCheck.provider(() -> new MessageRepository(contextProvider.get(),
                    new MessageDataSource(databaseProvider.get().getMessageDao(), databaseProvider.get().getLastSeenIndexDao(),
                            messageApiProvider.get(), sessionPreferencesProvider.get())));
            // The AssignmentPollRepository is new and held only by the cached interactor.
            assignmentInteractorProvider = DoubleCheck.provider(() -> new AssignmentInteractor(new AssignmentPollRepository(
                    retrofitProvider.get().create(AssignmentAPI.class), sessionPreferencesProvider.get(), atomLinkPollerProvider.get())));
            // Not wrapped in DoubleCheck: each get() makes a new updater from the cached lock
            // handler, so ApplicationStorage and each EndpointViewModel hold their own updater.
            endpointUpdaterProvider = () -> new EndpointUpdaterFactory().createUpdater(lockHandlerProvider.get());
            enrollStorageProvider = DoubleCheck.provider(() -> new ApplicationStorage(lockHandlerProvider.get(),
                    endpointUpdaterProvider.get(), retrofitProvider.get().create(UserApi.class), sessionPreferencesProvider.get()));
            // Cached, and built on the shared HTTP client, so image requests go through the same
            // cache and interceptors as API calls.
            imageClientProvider = DoubleCheck.provider(() -> networkModule.createImageLoader(contextProvider.get(), okHttpClientProvider.get()));
            startViewModelProvider = () -> new StartViewModel(lockHandlerProvider.get());
            // The method reference adapts the factory to Provider<ViewModel>; the two repository
            // provider fields are passed as they stand now, which is why they are assigned
            // earlier.
            consentViewModelProvider = PresenterFactory.create(legalConsentRepositoryProvider, forceUpdateRepositoryProvider)::get;
            registerViewModelProvider = () -> new RegisterViewModel(registrationServiceProvider.get());
            awaitingConfirmationViewModelProvider = () -> new AwaitingConfirmationViewModel(reservationStorageProvider.get(),
                    lockInfoStorageProvider.get(), correlationIdStorageProvider.get(), checkInNotifierProvider.get(),
                    reservationRepositoryProvider.get());
            reservationViewModelProvider = () -> new ReservationViewModel(lockHandlerProvider.get(), reservationRepositoryProvider.get(),
                    reservationStorageProvider.get(), assignmentStorageProvider.get(), lockInfoStorageProvider.get(),
                    checkInNotifierProvider.get(), new KeyFactory(), new ServiceFactory().createPlatform());
            endpointViewModelProvider = () -> new EndpointViewModel(messageSyncerProvider.get(), enrollStorageProvider.get(),
                    endpointUpdaterProvider.get(), bleScannerProvider.get(), sessionPreferencesProvider.get(),
                    lorvoTorStateProvider.get(), pushPreferencesProvider.get(), reservationStorageProvider.get(),
                    assignmentStorageProvider.get(), checkInNotifierProvider.get(), applicationStateProvider.get());
            assignmentViewModelProvider = () -> new AssignmentViewModel(assignmentInteractorProvider.get(),
                    lockInfoStorageProvider.get(), assignmentStorageProvider.get());
            messageViewModelProvider = () -> new MessageViewModel(messageRepositoryProvider.get(), accessServiceProvider.get());
            // The feedback chain is built now from feedbackModule, serviceRetrofitProvider and
            // atomLinkPollerProvider, so those fields must be set before this line.
            feedbackViewModelProvider = HolderFactory.create(app.feedback.PresenterFactory.create(feedbackModule,
                    FeedbackApiFactory.create(feedbackModule, serviceRetrofitProvider), atomLinkPollerProvider))::get;
            deviceInfoViewModelProvider = () -> new DeviceInfoViewModel(accessServiceProvider.get());
            // The cast holds because endpointViewModelProvider's lambda returns an
            // EndpointViewModel; every call makes a new one, so this view model never shares its
            // instance with the endpoint screen.
            developerViewModelProvider = () -> new DeveloperInjector((EndpointViewModel) endpointViewModelProvider.get(),
                    applicationStateProvider.get(), registrationServiceProvider.get());
            // Both view models take only the cached reservation store.
            contactDetailsViewModelProvider = () -> new ReservationLocationViewModel(reservationStorageProvider.get());
            deepLinkViewModelProvider = () -> new DeepLinkViewModel(reservationStorageProvider.get());
        }

        /**
         * Every value comes from a DoubleCheck provider, so the application holds the same
         * instances later handed to activities; the tracker's dependencies, such as the scanner,
         * are the ones already assigned in the lines above.
         */
        @Override
        public void inject(HmaApplication application) {
            application.reservationStorage = reservationStorageProvider.get();
            application.bleScanner = bleScannerProvider.get();
            application.appScheduler = awaitingRouterProvider.get();
            application.lockManager = lockRepositoryProvider.get();
            application.appSettings = lockHandlerProvider.get();
            application.appLifecycleObserver = appLifecycleTrackerProvider.get();
        }

        @Override
        public void inject(StartActivity activity) {
            activity.injectedHelper = lockHandlerProvider.get();
            activity.applicationState = applicationStateProvider.get();
            activity.viewModelFactory = viewModelFactory();
        }

        /**
         * Only the base step applies to this activity.
         */
        @Override
        public void inject(ApplicationSyncActivity activity) {
            ApplicationSyncInjector.injectRepository(activity, viewModelFactory());
        }

        /**
         * Only a factory is set; the RegisterViewModel it builds wraps the cached
         * RegistrationService.
         */
        @Override
        public void inject(RegisterActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }

        /**
         * Runs the base sync step, then the activity's own factory and router; the two
         * viewModelFactory() calls give two distinct factories over the same providers.
         */
        @Override
        public void inject(AwaitingConfirmationActivity activity) {
            ApplicationSyncInjector.injectRepository(activity, viewModelFactory());
            ActivityFieldInjector.injectViewModelFactory(activity, viewModelFactory());
            ActivityFieldInjector.injectFlowController(activity, awaitingRouterProvider.get());
        }

        /**
         * Runs the injectors from the widest base to the narrowest: the base, then the sync step.
         */
        @Override
        public void inject(ReservationSyncActivity activity) {
            ApplicationSyncInjector.injectRepository(activity, viewModelFactory());
            ReservationSyncInjector.injectSyncManager(activity, lockHandlerProvider.get());
            ReservationSyncInjector.injectViewModelFactory(activity, viewModelFactory());
            ReservationSyncInjector.injectReservationRepository(activity, reservationStorageProvider.get());
            ReservationSyncInjector.injectAssignmentRepository(activity, assignmentStorageProvider.get());
        }

        /**
         * The cast selects the ReservationSyncActivity overload; without it, inject(activity)
         * would resolve to this overload again and recurse until the stack overflows. Base fields
         * are set first, then the list injector writes its own factory and store.
         */
        @Override
        public void inject(ReservationListActivity activity) {
            inject((ReservationSyncActivity) activity);
            ReservationListInjector.injectViewModelFactory(activity, viewModelFactory());
            ReservationListInjector.injectReservationRepository(activity, reservationStorageProvider.get());
        }

        /**
         * Shared step for the reservation screens; it also runs the whole ReservationSyncActivity
         * step, so one activity receives several factory instances and has the same cached stores
         * written more than once.
         */
        @Override
        public void inject(AbstractReservationActivity activity) {
            inject((ReservationSyncActivity) activity);
            BaseActivityInjector.injectViewModelFactory(activity, viewModelFactory());
            BaseActivityInjector.injectReservationRepository(activity, reservationStorageProvider.get());
            BaseActivityInjector.injectAssignmentRepository(activity, assignmentStorageProvider.get());
        }

        /**
         * Needs nothing beyond the shared reservation steps.
         */
        @Override
        public void inject(CheckInActivity activity) {
            inject((AbstractReservationActivity) activity);
        }

        /**
         * All shared steps run before the RequestKeyInjector step.
         */
        @Override
        public void inject(RequestKeyActivity activity) {
            inject((AbstractReservationActivity) activity);
            RequestKeyInjector.injectRepository(activity, viewModelFactory());
        }

        /**
         * Same chain, then the detail injector writes one more factory.
         */
        @Override
        public void inject(ReservationDetailActivity activity) {
            inject((AbstractReservationActivity) activity);
            ReservationDetailInjector.injectViewModelFactory(activity, viewModelFactory());
        }

        /**
         * Each view gets a new ImageLoader but shares the cached lock info store.
         */
        @Override
        public void inject(ReservationDetailView view) {
            view.imageDownloader = imageLoader();
            view.lockInfoStorage = lockInfoStorageProvider.get();
        }

        /**
         * Both dialogs receive the same set: session preferences as applicationStorage, the lock
         * info store and a new image loader.
         */
        @Override
        public void inject(ReservationCardDialog view) {
            view.applicationStorage = sessionPreferencesProvider.get();
            view.lockInfoStorage = lockInfoStorageProvider.get();
            view.imageDownloader = imageLoader();
        }

        @Override
        public void inject(ReservationListDialog view) {
            view.applicationStorage = sessionPreferencesProvider.get();
            view.lockInfoStorage = lockInfoStorageProvider.get();
            view.imageDownloader = imageLoader();
        }

        /**
         * persistentStore is the cached reservation store, the same one the
         * ReservationLocationViewModel built through the factory receives.
         */
        @Override
        public void inject(ContactDetailsActivity activity) {
            activity.viewModelFactory = viewModelFactory();
            activity.persistentStore = reservationStorageProvider.get();
        }

        /**
         * The adapter is new per injection and wraps a new image loader.
         */
        @Override
        public void inject(DeepLinkActivity activity) {
            activity.viewModelFactory = viewModelFactory();
            activity.deepLinkAdapter = new DeepLinkAdapter(imageLoader());
        }

        /**
         * All three values reach the activity through the injector helper rather than direct field
         * writes.
         */
        @Override
        public void inject(MessageActivity activity) {
            MessageActivityInjector.injectViewModelFactory(activity, viewModelFactory());
            MessageActivityInjector.injectSessionPreferences(activity, sessionPreferencesProvider.get());
            MessageActivityInjector.injectReservationStore(activity, reservationStorageProvider.get());
        }

        /**
         * Each setter receives the cached object shown: setHotelStore the ReservationStorage,
         * setLocalDatabase the AssignmentStorage, setDeviceKeyStore the ReservationRepository and
         * setAuthStore the AssignmentInteractor.
         */
        @Override
        public void inject(GcmHandlerService service) {
            GcmServiceInjector.setMessageSyncer(service, messageSyncerProvider.get());
            GcmServiceInjector.setHotelStore(service, reservationStorageProvider.get());
            GcmServiceInjector.setLocalDatabase(service, assignmentStorageProvider.get());
            GcmServiceInjector.setDeviceKeyStore(service, reservationRepositoryProvider.get());
            GcmServiceInjector.setAuthStore(service, assignmentInteractorProvider.get());
        }

        /**
         * The resolver set here is the same cached instance ScanController receives as
         * lockFeedbackResult.
         */
        @Override
        public void inject(LockFeedbackHandler handler) {
            LockFeedbackHandlerInjector.injectLockFeedbackResult(handler, lockStatusResolverProvider.get());
            LockFeedbackHandlerInjector.injectLockRepository(handler, lockRepositoryProvider.get());
        }

        /**
         * Writes the three cached stores into whatever resolver instance is passed in.
         */
        @Override
        public void inject(LockStatusResolver resolver) {
            LockStatusResolverInjector.injectReservationStorage(resolver, reservationStorageProvider.get());
            LockStatusResolverInjector.injectAssignmentStorage(resolver, assignmentStorageProvider.get());
            LockStatusResolverInjector.injectLockInfoStorage(resolver, lockInfoStorageProvider.get());
        }

        /**
         * Writes four fields onto the given controller: seosLorvoTorApi gets the cached
         * LockHandler and userFeedbackHandler the ConfigProvider value.
         */
        @Override
        public void inject(ScanController controller) {
            controller.lockServiceCode = lockServiceCodesProvider.get();
            controller.seosLorvoTorApi = lockHandlerProvider.get();
            controller.userFeedbackHandler = configProvider.get();
            controller.lockFeedbackResult = lockStatusResolverProvider.get();
        }

        /**
         * Runs the base step and also sets the activity's own field; the two factories are
         * separate instances.
         */
        @Override
        public void inject(SettingsActivity activity) {
            ApplicationSyncInjector.injectRepository(activity, viewModelFactory());
            activity.viewModelFactory = viewModelFactory();
        }

        /**
         * The presenter slot receives the ConfigProvider value and the navigator slot a
         * ViewModelFactory.
         */
        @Override
        public void inject(GiveFeedbackActivity activity) {
            GiveFeedbackActivityInjector.injectPresenter(activity, configProvider.get());
            GiveFeedbackActivityInjector.injectNavigator(activity, viewModelFactory());
        }

        /**
         * Only a factory is set.
         */
        @Override
        public void inject(DeveloperSettingsActivity activity) {
            activity.viewModelFactory = viewModelFactory();
        }

        /**
         * Private, reached only from Builder.build(), which guarantees non-null modules;
         * initialize finishes before the component is returned.
         */
        private ApplicationComponentImpl(ApplicationContextProvider applicationContextProvider,
                NetworkModule networkModule, StorageModule storageModule, AppModule appModule,
                FeedbackModule feedbackModule) {
            initialize(applicationContextProvider, networkModule, storageModule, appModule, feedbackModule);
        }
    }
}
