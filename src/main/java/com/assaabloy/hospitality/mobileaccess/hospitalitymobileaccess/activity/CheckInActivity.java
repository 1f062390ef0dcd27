/*
 * Runs guest check-in for the reservation held by AbstractReservationActivity. A tap on check-in
 * opens an arrival-time dialog. Choosing a time saves it, shows a CheckInStatusFragment progress
 * dialog tagged "update_reservation_progress_dialog" and starts enrollment. The base class's
 * callbacks for state changes, enrollment results, sync and failures update that dialog's waiting,
 * complete or error state. A successful enrollment reloads the reservation and updates it with the
 * saved time, and when the dialog confirms, completeCheckIn opens the reservation details and
 * finishes. After the activity is recreated, the dialog is found again by its tag and gets the
 * listener back.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.UserRole;
import app.access.ToolbarHelper;

import app.binding.CheckInBinding;
import app.binding.MenuItemBinding;

import app.booking.ui.CheckInStatusFragment;
import app.booking.ui.CheckTimeDialogFragment;

import app.consent.ActivityTransitions;
import app.model.HotelBrand;
import app.transition.CustomAnimationOptions;
import app.retry.ApiResult;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import timber.log.Timber;
import sync.ProgressState;
import events.StateChangeEvent;
import model.ReservationState;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;

import androidx.annotation.StringRes;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CheckInView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;

public class CheckInActivity extends AbstractReservationActivity
        implements CheckTimeDialogFragment.TimeSelectionListener, CheckInView.CheckInEventListener {

    private static final String TAG4 = CheckInActivity.class.getSimpleName();

    private final DialogHelper dialogs2 = new DialogHelper();
    /**
     * Reattached to a restored dialog in restoreUpdateDialog, so the dialog's callbacks reach the
     * current activity instance; the details callback ignores its arguments and starts enrollment
     * again.
     */
    private final CheckInStatusFragment.CheckInListener dialogListener = new CheckInStatusFragment.CheckInListener() {

        @Override
        public void onReservationConfirmed(String reservationId) {
            completeCheckIn();
        }

        @Override
        public void onReservationDetails(String reservationId, String password) {
            CheckInActivity.this.startEnrollment();
        }
    };

    private CheckInBinding binding;
    private ErrorMessageMapper errorMapper;
    private MenuItemBinding toolbarController;

    /**
     * Null until a time is chosen or a dialog is restored; hasUpdateDialog guards every use.
     */
    private CheckInStatusFragment updateDialog;
    /**
     * Arrival time from onTimeSelected, passed to updateReservation after enrollment succeeds.
     */
    private String estimatedArrival;

    /**
     * If DialogHelper.handleErrorCode handles the code itself, the progress dialog is dismissed;
     * otherwise the dialog shows the mapped message. With no dialog, nothing is shown.
     */
    private void showError(final HMAException cause) {
        if (hasUpdateDialog()) {
            if (!dialogs2.handleErrorCode(cause.getErrorCode(), getSupportFragmentManager())) {
                updateDialog.showError(getErrorMessageResId(cause));
            } else {
                updateDialog.dismiss();
            }
        }
    }

    private boolean hasUpdateDialog() {
        return updateDialog != null;
    }

    /**
     * When a progress dialog survived recreation, it gets the listener back and is kept only if it
     * is pending finish; otherwise it is dismissed.
     */
    private void restoreUpdateDialog() {
        updateDialog = (CheckInStatusFragment) dialogs2.findDialog(getSupportFragmentManager(),
                "update_reservation_progress_dialog");
        if (updateDialog != null) {
            updateDialog.setListener(dialogListener);
            if (!updateDialog.isPendingFinish()) {
                updateDialog.dismiss();
            }
        }
    }

    private void bindReservation() {
        binding.checkInView.bind(reservation, getSupportFragmentManager());
    }

    @Override
    public void onCheckIn() {
        AnalyticsTracker.trackUserAction(UserAction.BEGIN_CHECK_IN);
        dialogs2.showEtaDialog(getSupportFragmentManager(),
                reservation.getHotel().getName(),
                reservation.getCheckIn(),
                reservation.getCheckOut());
    }

    @Override
    public void onStateChanged(StateChangeEvent event) {
        Timber.tag("HandoutIssue").d("Base UpdateReservationService");

        boolean pendingKeys = false;
        String reservationId = event.getId();
        if (reservationId != null) {
            Reservation updatedReservation = reservationRepository.findReservation(reservationId);
            pendingKeys = updatedReservation.performRequestKey();
        }

        if (hasUpdateDialog()) {
            updateDialog.showWaiting(getUpdateMessageResId(event.getState(), pendingKeys));
        }
    }

    @Override
    public void onTimeSelected(String eta) {
        estimatedArrival = eta;
        // A reservation without a hotel is tracked with an empty label.
        String channelLabel = reservation.getHotel() != null ? reservation.getHotel().getName() : "";
        AnalyticsTracker.trackUserActionWithLabel(UserAction.ETA_DONE, channelLabel);

        // The dialog is put into its waiting state and given its listener before it is shown, and
        // enrollment starts only after that.
        updateDialog = CheckInStatusFragment.newInstance(reservation.getReservationId(), eta);
        updateDialog.showWaiting(R.string.key_status_pending);
        updateDialog.setListener(dialogListener);
        dialogs2.showDialog(getSupportFragmentManager(), updateDialog,
                "update_reservation_progress_dialog");
        super.startEnrollment();
    }

    @Override
    protected void onAccessAllowed() {
        if (!isUpdateInProgress()) {
            dialogs2.dismissDialog(getSupportFragmentManager(), "tag_eta_dialog");

            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.auto_transition);
            // Start recording changes to the view hierarchy
            TransitionManager.beginDelayedTransition(binding.checkInView, transition);
            bindReservation();
        }
    }

    public void completeCheckIn() {
        Timber.tag(TAG4).d("completeCheckIn");
        // Unregisters from the bus first, so a finishing activity gets no more state events; the
        // details screen opens with this reservation id and the GUEST role.
        unregisterFromBus();
        Intent intent = new Intent(this, ReservationDetailActivity.class);
        intent.putExtras(ReservationBundleHelper.createArguments(reservation.getReservationId(),
                UserRole.GUEST.toString()));
        ActivityTransitions.startTransitionActivity(this, intent, new CustomAnimationOptions());
        finish();
    }

    @StringRes
    int getErrorMessageResId(final HMAException cause) {
        return errorMapper.getErrorMessageId(cause, R.string.key_bluetooth_generic_error);
    }

    @StringRes
    int getUpdateMessageResId(ProgressState state, boolean pendingKeys) {
        if (state == ProgressState.ENROLLING) {
            return R.string.key_status_pending;
        } else {
            return pendingKeys ? R.string.key_status_delivering : R.string.key_status_issuing_keys;
        }
    }

    boolean isUpdateInProgress() {
        return updateDialog != null && updateDialog.isPendingFinish();
    }

    @Override
    public void logAssignmentStarted() {
        binding.checkInView.setCheckInButtonEnabled(false);
    }

    @Override
    public void clearEnrollmentFlag(ApiResult result) {
        super.clearEnrollmentFlag(result);
        if (result.isError()) {
            showError(result.getError());
        } else {
            Reservation updatedReservation = reservationRepository.findReservation(reservation.getReservationId());
            boolean hasPendingKeyRequest = updatedReservation.performRequestKey();
            super.updateReservation(updatedReservation, estimatedArrival, hasPendingKeyRequest);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        binding = CheckInBinding.inflate(getLayoutInflater());
        toolbarController = MenuItemBinding.bind(binding.checkInView);
        setContentView(binding.getRootLayout());

        HmaApplication app = (HmaApplication) getApplication();
        app.getHmaApplicationComponent().inject(this);

        errorMapper = new ErrorMessageMapper(this);
        restoreUpdateDialog();
        ToolbarHelper.setupToolbar(this, binding.toolbar, true);
        setRefreshLayout((SwipeToRefreshLayout) findViewById(R.id.swipe_to_refresh_layout));
        binding.checkInView.setCheckInEventCallback(this);

        // The back arrow is set only when HotelBrand.ICLUB's string form equals "GENERIC".
        if ("GENERIC".equals(HotelBrand.ICLUB.toString())) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        }

        bindReservation();
    }

    @Override
    public void syncConversations() {
        if (hasUpdateDialog()) {
            updateDialog.showComplete(R.string.key_status_issuing_keys);
        }
    }

    @Override
    public void onReservationSyncFailed(HMAException cause) {
        binding.checkInView.setCheckInButtonEnabled(reservation.getStateEnum() != ReservationState.NOT_READY_FOR_CHECK_IN);
        if (hasUpdateDialog()) {
            showError(cause);
        }
    }

    @Override
    public void onSyncStarted() {
        super.onSyncStarted();
        binding.checkInView.setCheckInButtonEnabled(false);
    }
}
