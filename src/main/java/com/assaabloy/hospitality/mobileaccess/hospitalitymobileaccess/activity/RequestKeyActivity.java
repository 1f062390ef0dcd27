/*
 * Drives a guest's request for a key from a reservation screen. A tap on the button opens a
 * progress dialog and starts enrollment. The base class then reports back through
 * clearEnrollmentFlag, which on success asks for the reservation update, and syncConversations
 * marks the dialog complete. Confirming in the dialog reads the reservation again and replaces
 * this screen with the one for its new state. Progress events relabel the dialog and errors are
 * shown in it; these callbacks act only once the dialog exists.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.DateFormatter;
import app.access.ToolbarHelper;
import app.access.UserRole;
import app.access.ViewModelFactory;
import app.booking.ui.CheckInStatusFragment;
import app.retry.ApiResult;
import events.StateChangeEvent;
import sync.ProgressState;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;

/**
 * Screen of a reservation that is not ready for check-in (guest) or whose key is not allowed yet
 * (staff). The button enrolls, then asks the backend for the key (requestAccess, no arrival time);
 * on completion the screen the new state routes to opens.
 */
public class RequestKeyActivity extends AbstractReservationActivity {

    ViewModelFactory viewModelFactory3;

    private final DialogHelper dialogs = new DialogHelper();

    /**
     * Dialog callbacks: confirming leaves for the state screen, and the details action starts
     * enrollment again.
     */
    private final CheckInStatusFragment.CheckInListener dialogListener = new CheckInStatusFragment.CheckInListener() {

        @Override
        public void onReservationConfirmed(String reservationId) {
            openStateScreen();
        }

        @Override
        public void onReservationDetails(String reservationId, String password) {
            RequestKeyActivity.this.startEnrollment();
        }
    };

    /**
     * Null until the first tap on the button. The callbacks below check it, so events that arrive
     * earlier leave the screen unchanged.
     */
    private CheckInStatusFragment updateDialog;

    private ErrorMessageMapper errorMapper;

    private Toolbar toolbar;

    private TextView hotelText;

    private TextView datesText;

    private Button requestButton;

    /**
     * A reservation is shown in preference to an assignment. A missing hotel leaves the name empty
     * rather than failing. With neither set, the texts keep what they had.
     */
    private void bindReservation() {

        if (reservation != null) {

            hotelText.setText(reservation.hasHotel() ? reservation.getHotel().getName() : "");

            datesText.setText(new DateFormatter(this).formatDateRange(reservation.getCheckIn(), reservation.getCheckOut()));

        } else if (assignment != null) {

            hotelText.setText(assignment.getHotel() != null ? assignment.getHotel().getName() : "");

            datesText.setText(new DateFormatter(this).formatDateRange(assignment.getStartDate(), assignment.getEndDate()));
        }
    }

    /**
     * Reachable only when reservation is set, since onCreate hides the button otherwise. The
     * dialog is shown before enrollment starts, so the first progress event already finds it.
     */
    private void onRequestKey(View view) {

        updateDialog = CheckInStatusFragment.newInstance(reservation.getReservationId(), null);

        updateDialog.showWaiting(R.string.key_status_pending);

        updateDialog.setListener(dialogListener);

        dialogs.showDialog(getSupportFragmentManager(), updateDialog, "update_reservation_progress_dialog");

        super.startEnrollment();
    }

    /**
     * The reservation is read again, so the screen of its new state opens.
     */
    private void openStateScreen() {

        // The bus is left first, so no further events reach a screen that is about to close.
        unregisterFromBus();

        // The reservation can be absent after this read; the router then receives a null state and
        // a null id.
        reservation = reservationRepository.findReservation(reservation.getReservationId());

        startActivity(new ReservationStateRouter(this).createStateIntent(
                reservation != null ? reservation.getStateEnum() : null,
                reservation != null ? reservation.getReservationId() : null,
                UserRole.GUEST.toString()));

        // Finished so that Back does not return to a state that no longer applies.
        finish();
    }

    private void showError(HMAException cause) {

        // Without a dialog, the error is not shown at all.
        if (updateDialog != null) {

            // A true result from handleErrorCode means the code was dealt with there, so the
            // progress dialog is only dismissed. Otherwise the mapped message, or the generic sync
            // error as fallback, is shown in the dialog.
            if (!dialogs.handleErrorCode(cause.getErrorCode(), getSupportFragmentManager())) {

                updateDialog.showError(errorMapper.getErrorMessageId(cause, R.string.key_sync_generic_error));

            } else {

                updateDialog.dismiss();
            }
        }
    }

    /**
     * A retry after an error shows the progress again.
     */
    @Override
    public void onStateChanged(StateChangeEvent event) {

        if (updateDialog != null) {

            // ENROLLING shows the pending text; any other state shows the issuing text.
            updateDialog.showWaiting(event.getState() == ProgressState.ENROLLING ? R.string.key_status_pending : R.string.key_status_issuing_keys);
        }
    }

    @Override
    protected void onAccessAllowed() {

        bindReservation();
    }

    /**
     * After enrollment the key is requested without an arrival time.
     */
    @Override
    public void clearEnrollmentFlag(ApiResult result) {

        // The base class runs first, so its enrollment state is cleared whatever the result.
        super.clearEnrollmentFlag(result);

        if (result.isError()) {

            showError(result.getError());

        } else if (updateDialog != null) {

            // Runs only when the dialog is up, that is, after this screen's own request.
            super.updateReservation(reservation, null, true);
        }
    }

    @Override
    public void syncConversations() {

        if (updateDialog != null) {

            // Marks the dialog complete; the next step comes through dialogListener's
            // onReservationConfirmed.
            updateDialog.showComplete(R.string.key_status_issuing_keys);
        }
    }

    @Override
    public void onReservationSyncFailed(HMAException cause) {

        showError(cause);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Views are looked up after setContentView, and bindReservation comes last, once all of
        // them are set.
        setContentView(R.layout.request_key);

        ((HmaApplication) getApplication()).getHmaApplicationComponent().inject(this);

        errorMapper = new ErrorMessageMapper(this);

        toolbar = findViewById(R.id.toolBar);

        hotelText = findViewById(R.id.request_key_hotel);

        datesText = findViewById(R.id.request_key_dates);

        requestButton = findViewById(R.id.request_key_button);

        ToolbarHelper.setupToolbar(this, toolbar, true);

        setRefreshLayout((SwipeToRefreshLayout) findViewById(R.id.swipe_to_refresh_layout));

        // Staff keys are requested from the list; the button is for guests.
        requestButton.setVisibility(reservation != null ? View.VISIBLE : View.GONE);

        requestButton.setOnClickListener(this::onRequestKey);

        bindReservation();
    }
}
