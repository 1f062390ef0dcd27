/*
 * Base activity for screens bound to one reservation or staff assignment. It reads the id and user
 * type, loads both records from storage, and reacts each time the view model reports a finished
 * sync. It then reloads the records and asks a state router whether this screen still fits: if so
 * the subclass's onAccessAllowed runs, otherwise the activity finishes with a quit flag. Injection
 * must happen before onCreate builds the view model.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.UserRole;
import app.access.ViewModelFactory;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.consent.ActivityTransitions;
import model.Assignment;
import model.KeyState;
import model.ReservationState;
import app.reservation.sync.ReservationViewModel;
import app.retry.ApiResult;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

public abstract class AbstractReservationActivity extends ReservationSyncActivity {

    /**
     * Package-private so the injector can assign these before onCreate uses them.
     */
    @SuppressWarnings("WeakerAccess")
    AssignmentStorage assignmentRepository;
    @SuppressWarnings("WeakerAccess")
    ReservationStorage reservationRepository;
    @SuppressWarnings("WeakerAccess")
    ViewModelFactory viewModelFactory2;
    protected Reservation reservation;
    protected Assignment assignment;
    private ReservationViewModel viewModel2;
    private ReservationStateRouter accessChecker;
    private DeviceStateRouter assignmentAccessChecker;
    private String reservationId;
    /**
     * Compared case-insensitively with role names; null skips the guest check and makes
     * hasConversationsEnabled return false.
     */
    String userType;

    /**
     * Abstract method to be implemented by subclasses when access has been verified.
     */
    protected abstract void onAccessAllowed();

    private void finishWithQuitMessage() {
        // Bus delivery stops first; the quit flag is then added to this activity's own intent
        // before that intent goes to the finish handler.
        unregisterFromBus();
        getIntent().putExtra("quit_message_activity", true);
        ActivityTransitions.handleFinish(this, getIntent());
    }

    /**
     * Observes the sync result of the view model
     */
    private void observeViewModel() {
        // LiveData delivers only once the activity is started, which is after onCreate has set the
        // id, user type and routers.
        viewModel2.getKeyStatus().observe(this, reservationSyncFinishedResult -> this.onReservationSyncResult(reservationSyncFinishedResult));
    }

    /**
     * Reloads the reservation or assignment and finishes when this activity no longer fits its state
     */
    private void loadAndCheckAccess() {
        // The guest path needs a case-insensitive GUEST match and a reservation id. If neither
        // path applies, no check runs and only the lock state is posted.
        if (userType != null && userType.equalsIgnoreCase(UserRole.GUEST.toString()) && this.reservationId != null) {
            final String reservationId = this.reservationId;
            // Re-read so the state written by the sync is seen; a missing record gives a null
            // state for the router to judge.
            reservation = reservationRepository.findReservation(reservationId);
            final ReservationState state = reservation != null ? reservation.getStateEnum() : null;
            if (!accessChecker.isActivityForState(state, this)) {
                finishWithQuitMessage();
            } else {
                onAccessAllowed();
            }
        } else if (assignment != null) {
            final String assignmentId = assignment.getId();
            // Reloads by its own id; a removed assignment yields null here and a null key state.
            assignment = assignmentRepository.findById(assignmentId);
            final KeyState keyState = assignment != null ? assignment.getKeyStateEnum() : null;
            if (!assignmentAccessChecker.isActivityForDevice(keyState, this)) {
                finishWithQuitMessage();
            } else {
                onAccessAllowed();
            }
        }
        ((HmaApplication) getApplication()).postLockState();
    }

    /**
     * Handles result from sync call
     *
     * @param keyStateResult result of the sync call
     */
    private void onReservationSyncResult(final ApiResult keyStateResult) {
        // Data must be a Boolean, since a null would throw on unboxing. True reloads and
        // re-checks; false does nothing.
        final boolean finished = (boolean) keyStateResult.getData();
        if (finished) {
            loadAndCheckAccess();
        }
    }

    /**
     * A guest reads the reservation's hotel and staff read the assignment's hotel; a missing
     * record, a missing hotel or any other role yields false.
     */
    public boolean hasConversationsEnabled() {
        if (userType != null) {
            if (userType.equalsIgnoreCase(UserRole.GUEST.toString())) {
                if (reservation != null && reservation.getHotel() != null) {
                    return reservation.getHotel().getConversationsEnabled();
                }
            }
            if (userType.equalsIgnoreCase(UserRole.STAFF.toString())) {
                if (assignment != null && assignment.getHotel() != null) {
                    return assignment.getHotel().getConversationsEnabled();
                }
            }
        }
        return false;
    }

    public void openContactService() {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_SERVICE_REQUEST);
        final Intent intent = new Intent(this, MessageActivity.class);
        // Always sends the guest role with the reservation's id, so reservation must be non-null
        // here; 1001 is the request code.
        intent.putExtras(ReservationBundleHelper.createArguments(reservation.getReservationId(), UserRole.GUEST.toString()));
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final HmaApplication hmaApplication = (HmaApplication) getApplication();
        hmaApplication.getHmaApplicationComponent().inject(this);

        // Needs viewModelFactory2 from the injection above; ViewModelProvider returns the same
        // instance across configuration changes.
        viewModel2 = new ViewModelProvider(this, viewModelFactory2).get(ReservationViewModel.class);

        observeViewModel();

        // Saved state wins over intent extras, so a recreated activity keeps the id stored by
        // onSaveInstanceState.
        reservationId = ReservationBundleHelper.readReservationId(getIntent(), savedInstanceState);
        userType = ReservationBundleHelper.readUserType(getIntent(), savedInstanceState);
        reservation = reservationRepository.findReservation(reservationId);
        // Uses the same id as the reservation, because one bundle key holds either kind of id.
        assignment = assignmentRepository.findById(reservationId);
        accessChecker = new ReservationStateRouter(this);
        assignmentAccessChecker = new DeviceStateRouter(this);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Refreshes only the id and the reservation; user type and assignment keep the values
        // onCreate read from the same bundle.
        reservationId = ReservationBundleHelper.readReservationId(getIntent(), savedInstanceState);
        reservation = reservationRepository.findReservation(reservationId);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Both helpers write the same two keys, so when both records exist the assignment's id and
        // the STAFF role overwrite the reservation's. When neither exists nothing is saved, and
        // reads fall back to the intent.
        ReservationBundleHelper.putReservation(outState, reservation, UserRole.GUEST.toString());
        ReservationBundleHelper.putAssignment(outState, assignment, UserRole.STAFF.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Requests a load only when storage had no reservation for the id.
        if (reservation == null) {
            viewModel2.loadReservations();
        }
    }

    @Override
    public void syncConversations() {
        super.syncConversations();
    }
}
