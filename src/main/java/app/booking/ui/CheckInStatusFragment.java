/*
 * Progress dialog for a check-in. Its continue callback reports the reservation as confirmed, and
 * its retry callback asks again for the reservation details. Both pass the values that newInstance
 * stored in the arguments. The listener is set from outside through setListener, and until then
 * both callbacks do nothing.
 */
package app.booking.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class CheckInStatusFragment extends ProgressStatusFragment {
    public interface CheckInListener {
        void onReservationConfirmed(String reservationId);

        void onReservationDetails(String reservationId, String eta);
    }

    public static CheckInStatusFragment newInstance(String reservationId, String eta) {
        CheckInStatusFragment fragment = new CheckInStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_reservation_id", reservationId);
        bundle.putString("bundle_eta", eta);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CheckInListener listener;
    private String reservationId;
    private String eta;

    @Override
    public void onContinue() {
        if (listener != null) {
            listener.onReservationConfirmed(reservationId);
        }
    }

    @Override
    public void onRetry() {
        if (listener != null) {
            listener.onReservationDetails(reservationId, eta);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for instances made by newInstance. The empty-string
        // default is returned both when a key is missing and when newInstance received null.
        reservationId = getArguments().getString("bundle_reservation_id", "");
        eta = getArguments().getString("bundle_eta", "");
    }

    public void setListener(CheckInListener listener) {
        this.listener = listener;
    }
}
