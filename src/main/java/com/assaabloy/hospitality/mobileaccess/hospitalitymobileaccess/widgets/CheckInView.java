/*
 * Shows one reservation's check-in card: hotel name, date range, a status line with a key icon,
 * and either a check-in button or an opening-hours label. bind fills the card and calls
 * updateStatus, which handles only the not-ready and waiting states. Any other state leaves the
 * status text, icon and button as they were. A tap on the action button calls the registered
 * listener if one is set. The menu bar child is bound last with the same reservation and fragment
 * manager.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import app.access.DateFormatter;

import app.access.ResourceUtils;

import app.binding.MenuItemBinding;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

public class CheckInView extends ConstraintLayout {

    /**
     * Set in the constructor and refreshed from the current context in getCheckInText and
     * updateCheckInButton. formatHoursUntilOpen reads whichever value was stored last.
     */
    private Resources resources;

    @Nullable
    private CheckInEventListener checkInListener;

    private MenuItemBinding binding;

    public CheckInView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initLayout(context);

        this.resources = ResourceUtils.getResources(context);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToParent true, the inflated views become children of this layout.
        binding = MenuItemBinding.inflate(inflater, this, true);

        binding.actionButton.setOnClickListener(this::onCheckInButtonClick);
    }

    private void onCheckInButtonClick(View view) {
        if (checkInListener != null) {
            checkInListener.onCheckIn();
        }
    }

    private static int getCheckInIconRes(boolean available) {
        return available
                ? R.drawable.ic_key_blue_36dp
                : R.drawable.ic_key_gray_36dp;
    }

    /**
     * Fills open_in_hours_format with the hour count through String.format. The count appears only
     * if the format holds a placeholder that takes a long, such as %d.
     */
    private String formatHoursUntilOpen(long time) {
        String format = resources.getString(R.string.open_in_hours_format);
        String result = String.format(format, time);
        return result;
    }

    /**
     * When available is true, the result is two strings joined by a newline and openTime is
     * ignored. Otherwise it is the formatted hours text.
     */
    private String getCheckInText(boolean available, long openTime) {
        resources = ResourceUtils.getResources(getContext());
        String checkInText;
        if (available) {
            checkInText = resources.getString(R.string.reservation_header_title_your_stay_starts_today)
                    + "\n" + resources.getString(R.string.check_in_section_status_now_possible);
        } else {
            checkInText = formatHoursUntilOpen(openTime);
        }
        return checkInText;
    }

    /**
     * true shows the button with the check-in text and hides label1; false hides the button and
     * shows the opening-hours text in label1. setEnabled is reached only in the true branch, so it
     * always receives true.
     */
    private void updateCheckInButton(boolean enable) {

        resources = ResourceUtils.getResources(getContext());
        if (enable) {
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(resources.getString(R.string.reservation_checkin_button));
            binding.actionButton.setEnabled(enable);

            binding.label1.setVisibility(View.GONE);
        } else {
            binding.actionButton.setVisibility(View.GONE);

            binding.label1.setVisibility(View.VISIBLE);
            binding.label1.setText(resources.getString(R.string.reservation_checkin_openhours));
        }
    }

    private void updateStatus(Reservation reservation) {
        // For example, a not-ready reservation with 5 hours to go gets the hours text for 5, the
        // gray key and the opening-hours label.
        switch (reservation.getStateEnum()) {
            case NOT_READY_FOR_CHECK_IN:
                binding.label2.setText(getCheckInText(false, reservation.getHoursUntilCheckInOpens()));
                binding.iconImage.setImageResource(getCheckInIconRes(false));
                updateCheckInButton(false);
                break;
            case WAITING_FOR_CHECK_IN:
                binding.label2.setText(getCheckInText(true, reservation.getHoursUntilCheckInOpens()));
                binding.iconImage.setImageResource(getCheckInIconRes(true));
                updateCheckInButton(true);
                break;
            default:
                break;
        }
    }

    public void bind(Reservation reservation, FragmentManager fragmentManager) {
        // A null reservation returns at once, leaving the previous content on screen.
        if (reservation == null) return;

        // Stays an empty label when the reservation has no hotel.
        String hotelName = "";
        if (reservation.getHotel() != null) {
            hotelName = reservation.getHotel().getName();
        }

        binding.label3.setText(hotelName);

        binding.label4.setText(new DateFormatter(getContext()).formatDateRange(reservation.getCheckIn(), reservation.getCheckOut()));

        updateStatus(reservation);

        binding.menuItemBar.bindReservation(reservation, fragmentManager);
    }

    /**
     * Changes only the enabled state. A later bind in the waiting state sets the button enabled
     * again.
     */
    public void setCheckInButtonEnabled(boolean value) {
        binding.actionButton.setEnabled(value);
    }

    /**
     * Passing null removes the listener, after which taps do nothing.
     */
    public void setCheckInEventCallback(@Nullable CheckInEventListener checkInListener) {
        this.checkInListener = checkInListener;
    }

    public interface CheckInEventListener {
        void onCheckIn();
    }
}
