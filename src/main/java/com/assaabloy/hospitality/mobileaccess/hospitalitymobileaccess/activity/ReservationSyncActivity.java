/*
 * Activity that drives reservation and assignment syncing and the unregistration flow for its
 * screen. onCreate has the application component inject dependencies, then builds the endpoint,
 * reservation and assignment view models and subscribes to their LiveData, so results arrive
 * through the observer callbacks. Between onStart and onStop it is registered on the EventBus for
 * sticky SyncEvent, StateChangeEvent and PullToRefreshEvent posts. A finished reservation load
 * fetches assignments and syncs conversation counters, and a finished assignment sync then chooses
 * enrollment, key issuing or an update notice. Unregistering runs through the uninstall progress
 * controller and ends either at RegisterActivity or in clearing the app's data.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.alert.AlertHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.retry.ApiResult;
import app.assignment.AssignmentViewModel;
import app.transition.TransitionActivity;
import app.ble.LockHandler;
import app.lorvotor.endpoint2.EndpointViewModel;
import events.StateChangeEvent;
import model.Assignment;
import reservations.PullToRefreshEvent;
import app.reservation.sync.ReservationViewModel;
import sync.ProgressState;
import app.sync.SyncEvent;
import app.booking.ui.HotelInfoFragment;
import app.booking.ui.UninstallProgressController;
import app.access.AccessService;
import app.access.UserRole;
import app.access.ViewModelFactory;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;
import timber.log.Timber;
import de.greenrobot.event.EventBus;

public class ReservationSyncActivity extends TransitionActivity implements HotelInfoFragment.ConfirmListener {

    private static final String TAG = ReservationSyncActivity.class.getSimpleName();

    /**
     * Shared default bus; this activity receives posts only while registered, from onStart until
     * onStop.
     */
    final EventBus eventBus = EventBus.getDefault();

    final DialogHelper dialogHelper = new DialogHelper();

    private final AlertHelper alertHelper = new AlertHelper();

    /**
     * Filled by the inject call in onCreate and read right after it by each ViewModelProvider, so
     * it must be set before any view model is created.
     */
    ViewModelFactory viewModelFactory;

    private ReservationViewModel reservationViewModel;

    AssignmentViewModel assignmentViewModel;

    private SwipeToRefreshLayout refreshLayout;

    private UninstallProgressController uninstallProgressController;

    private EndpointViewModel endpointViewModel;

    /**
     * Never assigned in this class; it must be set before onStart, because resumeSyncIfNeeded and
     * syncConversations read it.
     */
    ReservationStorage reservationStorage;

    AssignmentStorage assignmentStorage;

    LockHandler lockHandler;

    /**
     * Created in onCreate; resumeSyncIfNeeded asks it whether the device is online before loading.
     */
    public AccessService accessService;

    /**
     * Runs from onStop. It is the counterpart of the eventBus.registerSticky(this) call made in onStart.
     */
    protected void unregisterFromBus() {

        Timber.tag("HandoutIssue").d("unregisterEventBus");

        // Guarded, so a stop without a matching registration does nothing.
        if (eventBus.isRegistered(this)) {

            eventBus.unregister(this);
        }

    }

    /**
     * stopRefreshing calls postStartRefresh, so this shows the refresh indicator before
     * onSyncStarted begins the reservation load.
     */
    private void startReservationSync() {

        stopRefreshing();

        onSyncStarted();
    }

    private void onAssignmentStarted() {

        stopRefreshing();

        logAssignmentStarted();
    }

    /**
     * Receives the outcome of endpointViewModel.unregister. On error the user is offered to clear
     * all app data; on success the current task is replaced by RegisterActivity.
     */
    private void handleRegistrationResult(ApiResult result) {

        if (result.isError()) {

            uninstallProgressController.dismiss();

            uninstallProgressController.showConfirmation(this::clearAppDataAndRestart);

        } else {

            uninstallProgressController.dismiss();

            Intent intent = new Intent(this, RegisterActivity.class);

            // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
            // Back cannot return to the reservation screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }
    }

    /**
     * Observers are tied to this activity's lifecycle and only receive values while it is at least
     * started. This method must run after all three view models exist.
     */
    private void observeViewModel() {

        // On success, reservation load results chain into syncConversations, which starts the
        // assignment fetch.
        reservationViewModel.getKeyData().observe(this, result -> onReservationSyncResult(result));

        reservationViewModel.getReservations().observe(this, result -> onReservationUpdated(result));

        reservationViewModel.getKeyStatus().observe(this, result -> onSyncErrorResult(result));

        // Any session state change, whatever its value, clears the unregistering flag.
        endpointViewModel.getSessionState().observe(this, result -> clearEnrollmentFlag(result));

        assignmentViewModel.getAssignments().observe(this, result -> handleSyncResult(result));

        assignmentViewModel.getAssignmentById().observe(this, result -> onEmptyResult(result));

        // A true enroll state dismisses the uninstall progress and exits; false is ignored.
        endpointViewModel.getEnrollState().observe(this, busy -> onBusyChanged(busy));

        endpointViewModel.getUnregisterState().observe(this, result -> handleRegistrationResult(result));
    }

    /**
     * Errors from the assignment list share showSyncError; a success decides the next step in
     * onAssignmentSyncCompleted.
     */
    private void handleSyncResult(ApiResult result) {

        if (result.isError()) {

            showSyncError(result.getError());

        } else {

            onAssignmentSyncCompleted();

        }
    }

    /**
     * DialogHelper gets the error code first. Only if it does not handle the code is a generic
     * alert with the mapped message shown and onReservationSyncFailed called. While the activity
     * is finishing, nothing is shown, but the indicator is still hidden.
     */
    private void showSyncError(HMAException exception) {

        Timber.tag(TAG).d("ReservationSyncError: %s", exception.toString());

        hideRefreshIndicator();

        if (!isFinishing()) {

            hideRefreshIndicator();

            if (!dialogHelper.handleErrorCode(exception.getErrorCode(), getSupportFragmentManager())) {

                String message = new ErrorMessageMapper(this).getErrorMessage(exception);

                alertHelper.setMessage(message);

                alertHelper.show(this);

                onReservationSyncFailed(exception);
            }
        }
    }

    private void refreshData() {

        reservationViewModel.loadReservations();
    }

    private void onBusyChanged(boolean state) {

        if (state) {

            uninstallProgressController.dismissAndExit();
        }
    }

    private void onReservationSyncResult(ApiResult result) {

        if (result.isError()) {

            showSyncError(result.getError());

        } else {

            Timber.tag(TAG).d("reservationSyncCompleted");

            syncConversations();
        }
    }

    /**
     * Key status results matter only on error; successful results are ignored here.
     */
    private void onSyncErrorResult(ApiResult result) {

        if (result.isError()) {

            showSyncError(result.getError());
        }
    }

    private void onPullToRefresh() {

        AnalyticsTracker.trackUserAction(UserAction.PULL_TO_REFRESH);

        refreshData();
    }

    /**
     * Cancels notifications first, because clearApplicationUserData erases the app's data and ends
     * its process.
     */
    private void clearAppDataAndRestart(View view) {

        endpointViewModel.cancelNotifications();

        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    /**
     * Loads only when storage is dirty or stale and the device is online. The dirty flag is
     * cleared before the load starts, so a failed load is retried on a later onStart only if the
     * cache is still stale.
     */
    private void resumeSyncIfNeeded() {

        // Example: not dirty but stale while online starts a load and clears dirty; offline leaves
        // both flags as they were, so the next onStart tries again.
        if (reservationStorage.getDirty() || reservationStorage.isCacheStale()) {

            if (accessService.isOnline()) {

                onAssignmentStarted();

                reservationStorage.setDirty(false);

                reservationViewModel.loadReservations();
            }
        }
    }

    /**
     * Does nothing here. updateReservation, startEnrollment, onStaffReservationSelected and the
     * StateChangeEvent handler all report their progress state through it.
     */
    public void onStateChanged(StateChangeEvent event) {

    }

    /**
     * Reports UPDATING_RESERVATION for this reservation first, then asks the view model to request
     * its key with the given id and flag.
     */
    public void updateReservation(Reservation reservation, String id, boolean state) {

        onStateChanged(new StateChangeEvent(UserRole.GUEST,
                reservation.getReservationId(),
                ProgressState.UPDATING_RESERVATION));

        reservationViewModel.requestReservationKey(reservation.getReservationId(), id, state);
    }

    /**
     * Reloads the reservation list whether or not the result is an error.
     */
    public void onReservationUpdated(ApiResult result) {

        Timber.tag(TAG).d("updateReservationCompleted");

        reservationViewModel.loadReservations();
    }

    /**
     * Picks exactly one next step, in this order: enrollment if unregistering is possible; the
     * onNoPendingSync hook when reservations or assignments exist and keys are pending; key
     * issuing when some exist, no keys are pending and no unregistration is running; otherwise
     * only an update notice. Reordering the branches changes which case wins.
     */
    public void onAssignmentSyncCompleted() {

        Timber.tag(TAG).d("assignmentSyncCompleted");

        alertHelper.dismiss();

        hideRefreshIndicator();

        if (endpointViewModel.canUnregister()) {

            startEnrollment();

        } else if (endpointViewModel.hasReservationsOrAssignments() && reservationViewModel.hasPendingKeys()) {

            onNoPendingSync();

        } else if (endpointViewModel.hasReservationsOrAssignments() && !endpointViewModel.isUnregistering()) {

            reservationViewModel.issueKeys();

        } else {

            reservationViewModel.notifyUpdated();
        }
    }

    public void logAssignmentStarted() {
        Timber.tag(TAG).d("assignmentSyncStarted");
    }

    /**
     * The null check is needed because the layout is set only through setRefreshLayout.
     */
    public void hideRefreshIndicator() {

        if (refreshLayout != null) {

            refreshLayout.postStopRefresh();
        }
    }

    /**
     * Checks canUnregister again because the method is public and can be called outside
     * onAssignmentSyncCompleted.
     */
    public void startEnrollment() {

        if (endpointViewModel.canUnregister()) {

            onStateChanged(new StateChangeEvent(UserRole.GUEST, null, ProgressState.ENROLLING));

            endpointViewModel.enroll();

        } else {

            // Reset the unregistering flag directly with an empty result
            if (!endpointViewModel.isUnregistering()) {
                clearEnrollmentFlag(new ApiResult(null, null));
            }
        }
    }

    /**
     * Ignores its argument and only clears the unregistering flag, so it can serve both as an
     * observer and as a direct call.
     */
    public void clearEnrollmentFlag(ApiResult result) {

        endpointViewModel.setUnregistering(false);
    }

    public ReservationViewModel getSyncModel() {
        return reservationViewModel;
    }

    /**
     * Order matters: inject before the providers read viewModelFactory, and create every view
     * model and the controller before observeViewModel subscribes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HmaApplication) getApplication()).getHmaApplicationComponent().inject(this);
        endpointViewModel = new ViewModelProvider(this, viewModelFactory).get(EndpointViewModel.class);
        reservationViewModel = new ViewModelProvider(this, viewModelFactory).get(ReservationViewModel.class);
        assignmentViewModel = new ViewModelProvider(this, viewModelFactory).get(AssignmentViewModel.class);
        accessService = new AccessService(this);
        // In the uninstall dialog, the negative answer shows progress and starts unregistration,
        // as onConfirm2 does, and the positive answer does nothing.
        uninstallProgressController = new UninstallProgressController(this, new UninstallProgressController.UninstallProgressFragment.ProgressListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                uninstallProgressController.showProgress();

                endpointViewModel.unregister();
            }
        });
        observeViewModel();
    }

    /**
     * Sync events are posted sticky. Removing the event first means it is handled once and not
     * again on the next registerSticky in onStart. Events that arrive while the activity is
     * finishing are removed but not acted on.
     */
    public void onEventMainThread(SyncEvent event) {

        Timber.tag(TAG).d("onEvent, SyncEvent: %s", event.name());

        eventBus.removeStickyEvent(event);

        if (!isFinishing()) {

            switch (event) {

                case START_RESERVATION:
                    startReservationSync();
                    break;
                case ASSIGNMENT_STARTED:
                    onAssignmentStarted();
                    break;
                // Same path as a successful reservation load result: go on to the assignments and
                // conversations.
                case RESERVATION_SYNC_COMPLETED:
                    Timber.tag(TAG).d("reservationSyncCompleted");
                    syncConversations();
                    break;
                case ASSIGNMENT_SYNC_COMPLETED:
                    Timber.tag(TAG).d("assignmentSyncCompleted");
                    onAssignmentSyncCompleted();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        // registerSticky hands over any sticky event the bus still holds, which can start a sync
        // before the checks below run.
        eventBus.registerSticky(this);

        // If the view model reports a load in progress, onSyncStarted calls loadReservations
        // again. Otherwise, a load happens only when storage calls for it.
        if (reservationViewModel.isLoading()) {

            onSyncStarted();

        } else {

            resumeSyncIfNeeded();
        }
    }

    @Override
    protected void onStop() {

        // Unregisters before super.onStop, so no event reaches the activity once it is stopped.
        unregisterFromBus();

        super.onStop();
    }

    public void onNoPendingSync() {

    }

    /**
     * Staff path: reports progress with the assignment id, then looks the assignment up. The
     * getAssignmentById LiveData is observed by onEmptyResult, which does nothing.
     */
    public void onStaffReservationSelected(Assignment assignment) {

        onStateChanged(new StateChangeEvent(UserRole.STAFF,
                assignment.getId(),
                ProgressState.UPDATING_RESERVATION));

        assignmentViewModel.getAssignmentById(assignment.getId());
    }

    public void onEmptyResult(ApiResult result) {
    }

    /**
     * Starts the assignment fetch, then walks the stored reservations. For each one with a
     * conversation, it passes the message count and conversation id to removeReservation. If a
     * last-seen index exists, it also passes the guest's index to syncReservation. Reservations
     * without a conversation are skipped.
     */
    public void syncConversations() {

        Timber.tag(TAG).d("reservationSyncCompleted");

        assignmentViewModel.fetchAssignments();

        for (Reservation reservation : reservationStorage.getReservations()) {

            if (reservation.getConversation() != null) {

                endpointViewModel.removeReservation(reservation.getConversation().getMessageCount(),
                        reservation.getConversation().getId());

                if (reservation.getConversation().getLastSeenMessageIndex() != null) {

                    endpointViewModel.syncReservation(reservation.getConversation().getLastSeenMessageIndex().getGuest(),
                            reservation.getConversation().getId());
                }
            }
        }
    }

    public void onReservationSyncFailed(HMAException exception) {
        Timber.tag(TAG).d("reservationSyncFailed");
    }

    public void onSyncStarted() {
        Timber.tag(TAG).d("reservationSyncStarted");
        reservationViewModel.loadReservations();
    }

    /**
     * Confirming in HotelInfoFragment shows progress and starts unregistration; the outcome comes
     * back through getUnregisterState to handleRegistrationResult.
     */
    @Override
    public void onConfirm2() {

        uninstallProgressController.showProgress();

        endpointViewModel.unregister();
    }

    /**
     * Passing null only stops later calls from touching a layout; a listener already set on a
     * previous layout stays in place.
     */
    public final void setRefreshLayout(SwipeToRefreshLayout layout) {

        refreshLayout = layout;

        if (refreshLayout != null) {

            refreshLayout.setOnRefreshListener(() -> onPullToRefresh());
        }
    }

    /**
     * Calls postStartRefresh, so it shows the refresh indicator; it runs when a reservation or
     * assignment sync begins.
     */
    public void stopRefreshing() {

        if (refreshLayout != null) {

            refreshLayout.postStartRefresh();
        }
    }

    public void onEventMainThread(StateChangeEvent event) {

        onStateChanged(event);
    }

    /**
     * Enabling waits about 50 ms before turning pull-to-refresh on again with a trigger distance
     * of 180. Disabling stops any spinner and moves the trigger distance to 9999999, far beyond
     * any pull.
     */
    public void onEventMainThread(PullToRefreshEvent event) {

        if (event.isEnabled()) {

            // Created on the main thread, so onFinish also runs there once the single 50 ms
            // interval elapses.
            new CountDownTimer(50, 50) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    refreshLayout.setEnabled(true);

                    refreshLayout.setDistanceToTriggerSync(180);
                }

            }.start();

        } else {

            refreshLayout.setRefreshing(false);

            refreshLayout.setEnabled(false);

            refreshLayout.setDistanceToTriggerSync(9999999);
        }
    }
}
