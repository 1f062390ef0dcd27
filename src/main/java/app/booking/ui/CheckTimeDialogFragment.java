/*
 * Shows a dialog of hour, minute and AM/PM pickers, seeded with the check-in time from the
 * arguments, and hands the confirmed time to the host activity as an "HH:mm" string. onCreateView
 * inflates both a compact and a wide layout but returns only one, chosen by
 * DateFormatter.isCjkLanguage(). Every later method repeats that check to pick which binding it
 * reads or writes. Each picker change runs onValueChange, which shows a warning when the chosen
 * time of day falls before check-in. Confirm converts the pickers to 24-hour time, passes it to
 * the listener and dismisses; cancel only dismisses.
 */
package app.booking.ui;

import app.access.DateFormatter;
import app.access.ResourceUtils;
import app.binding.CompactTimePickerBinding;
import app.binding.WideTimePickerBinding;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * A dialog fragment that lets the user pick a check-out time.
 */
public class CheckTimeDialogFragment extends StyledDialogFragment
        implements NumberPicker.OnValueChangeListener {

    /**
     * Midnight of the day the class is loaded. Picker hours and minutes are added to it only to
     * get a DateTime to format as "HH:mm" or a LocalTime to compare, so its date part never
     * reaches a result.
     */
    private static final DateTime today = DateTime.now().withTime(0, 0, 0, 0);

    /**
     * Bound layouts for compact and wide time-picker variants.
     */
    private CompactTimePickerBinding compactBinding;
    private WideTimePickerBinding wideBinding;

    /** Check-in time the selected time is compared against. */
    private DateTime checkInTime;

    /**
     * Created in onCreateView; its isCjkLanguage() result decides which binding each method uses.
     */
    private DateFormatter timeHelper;
    private Resources resources;
    /**
     * Stays null unless the host activity implements TimeSelectionListener, in which case
     * notifyTimeSelected only dismisses.
     */
    private TimeSelectionListener listener;

    public interface TimeSelectionListener {
        void onTimeSelected(String value);
    }

    /**
     * Rebuilds the chosen time from the visible binding's three pickers. The pickers hold text, so
     * the hour and minute values must parse as integers or parseInt throws. In 12-hour mode "12"
     * with "AM" becomes 0, "12" with "PM" becomes 12, and "3" with "PM" becomes 15. In 24-hour
     * mode the period picker is ignored, so "15" stays 15.
     */
    private String getSelectedTime() {
        if (timeHelper.isCjkLanguage()) {
            int hours = Integer.parseInt(wideBinding.hourPicker.getSelectedEta());
            int minutes = Integer.parseInt(wideBinding.minutePicker.getSelectedEta());
            String period = wideBinding.periodPicker.getSelectedEta();

            if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
                // 12 AM is hour 0 and 12 PM is hour 12
                hours %= 12;
                if ("PM".equals(period)) {
                    hours += 12;
                }
            }

            // For example, 15 hours and 30 minutes added to midnight format as "15:30".
            DateTime result = today.plusHours(hours).plusMinutes(minutes);
            return timeHelper.formatWithPattern(result, "HH:mm");
        }

        int hours = Integer.parseInt(compactBinding.hourPicker.getSelectedEta());
        int minutes = Integer.parseInt(compactBinding.minutePicker.getSelectedEta());
        String period = compactBinding.periodPicker.getSelectedEta();

        if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
            // 12 AM is hour 0 and 12 PM is hour 12
            hours %= 12;
            if ("PM".equals(period)) {
                hours += 12;
            }
        }

        DateTime result = today.plusHours(hours).plusMinutes(minutes);
        return timeHelper.formatWithPattern(result, "HH:mm");
    }

    /**
     * Both confirm buttons share notifyTimeSelected, which reads whichever binding isCjkLanguage
     * selects, not necessarily the one whose button was tapped.
     */
    private void onCompactConfirm(View v) {
        notifyTimeSelected();
    }

    private void onWideConfirm(View v) {
        notifyTimeSelected();
    }

    /**
     * Packs the hotel name and both times into the arguments. onCreateView reads the check-in time
     * back under "bundle_key_check_in" and dereferences it, so that entry must be present and
     * non-null.
     */
    public static CheckTimeDialogFragment newInstance(String hotelName, DateTime checkIn, DateTime checkOut) {
        CheckTimeDialogFragment fragment = new CheckTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_hotel_name", hotelName);
        args.putSerializable("bundle_key_check_in", checkIn);
        args.putSerializable("bundle_key_check_out", checkOut);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Seeds the visible binding's pickers from the given time and registers this fragment as each
     * picker's change listener. The period picker is hidden with GONE under the device's 24-hour
     * setting, the same setting getSelectedTime and onValueChange check before they use the
     * period. The hour text comes from formatShortTime with the patterns "HH" and "h", the minute
     * from "mm" and the period from "a".
     */
    private void setPickerValues(DateTime time) {
        if (timeHelper.isCjkLanguage()) {
            if (android.text.format.DateFormat.is24HourFormat(getContext())) {
                wideBinding.periodPicker.setVisibility(View.GONE);
            } else {
                wideBinding.periodPicker.setVisibility(View.VISIBLE);
            }

            wideBinding.hourPicker.setOnValueChangedListener(this);
            wideBinding.hourPicker.setSelectedEta(timeHelper.formatShortTime(time, "HH", "h"));
            wideBinding.minutePicker.setOnValueChangedListener(this);
            wideBinding.minutePicker.setSelectedEta(timeHelper.formatWithPattern(time, "mm"));
            wideBinding.periodPicker.setOnValueChangedListener(this);
            wideBinding.periodPicker.setSelectedEta(timeHelper.formatWithPattern(time, "a"));
        } else {
            if (android.text.format.DateFormat.is24HourFormat(getContext())) {
                compactBinding.periodPicker.setVisibility(View.GONE);
            } else {
                compactBinding.periodPicker.setVisibility(View.VISIBLE);
            }

            compactBinding.hourPicker.setOnValueChangedListener(this);
            compactBinding.hourPicker.setSelectedEta(timeHelper.formatShortTime(time, "HH", "h"));
            compactBinding.minutePicker.setOnValueChangedListener(this);
            compactBinding.minutePicker.setSelectedEta(timeHelper.formatWithPattern(time, "mm"));
            compactBinding.periodPicker.setOnValueChangedListener(this);
            compactBinding.periodPicker.setSelectedEta(timeHelper.formatWithPattern(time, "a"));
        }
    }

    /**
     * Writes the check-in label, formatted with the check-in time, followed by the
     * invalid-check-out message. It touches only the visible binding's warning view and needs
     * checkInTime already read from the arguments.
     */
    private void updateCheckInLabel() {
        Resources res = ResourceUtils.getResources(getContext());

        if (timeHelper.isCjkLanguage()) {
            wideBinding.warningText.setText(
                    String.format(res.getString(R.string.book_check_in_time_label),
                            timeHelper.formatShortTime(checkInTime, "HH:mm", timeHelper.getTimePattern()))
                            + res.getString(R.string.book_invalid_check_out_time));
        } else {
            compactBinding.warningText.setText(
                    String.format(res.getString(R.string.book_check_in_time_label),
                            timeHelper.formatShortTime(checkInTime, "HH:mm", timeHelper.getTimePattern()))
                            + res.getString(R.string.book_invalid_check_out_time));
        }
    }

    /**
     * Sets the button and warning texts on both bindings, shown or not. Because onCreateView calls
     * this after updateCheckInLabel, the warning holds only the invalid-time message until
     * refreshLabel or a picker change writes the full label again.
     */
    private void applyLabelTexts() {
        compactBinding.confirmButton.setText(resources.getText(R.string.action_confirm));
        wideBinding.confirmButton.setText(resources.getText(R.string.action_confirm));

        compactBinding.cancelButton.setText(resources.getText(R.string.action_cancel));
        wideBinding.cancelButton.setText(resources.getText(R.string.action_cancel));

        compactBinding.warningText.setText(resources.getText(R.string.book_invalid_check_out_time));
        wideBinding.warningText.setText(resources.getText(R.string.book_invalid_check_out_time));
    }

    private void refreshLabel() {
        updateCheckInLabel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so this restores the check-in prefix that applyLabelTexts
        // replaced.
        refreshLabel();
    }

    /**
     * The pickers are read before dismiss(), while the bindings are still set.
     */
    void notifyTimeSelected() {
        if (listener != null) {
            listener.onTimeSelected(getSelectedTime());
        }

        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof TimeSelectionListener) {
            listener = (TimeSelectionListener) activity;
        }

        super.onAttach(activity);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (timeHelper.isCjkLanguage()) {
            LocalTime checkIn = checkInTime.toLocalTime();

            int hours = Integer.parseInt(wideBinding.hourPicker.getSelectedEta());
            int minutes = Integer.parseInt(wideBinding.minutePicker.getSelectedEta());
            String period = wideBinding.periodPicker.getSelectedEta();

            if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
                // 12 AM is hour 0 and 12 PM is hour 12
                hours %= 12;
                if (period.equals("PM")) {
                    hours += 12;
                }
            }

            LocalTime selected = today.plusHours(hours).plusMinutes(minutes).toLocalTime();

            if (selected.isBefore(checkIn)) {
                wideBinding.warningText.setVisibility(View.VISIBLE);
                updateCheckInLabel();
            } else {
                wideBinding.warningText.setVisibility(View.INVISIBLE);
            }
        } else {
            LocalTime checkIn = checkInTime.toLocalTime();

            int hours = Integer.parseInt(compactBinding.hourPicker.getSelectedEta());
            int minutes = Integer.parseInt(compactBinding.minutePicker.getSelectedEta());
            String period = compactBinding.periodPicker.getSelectedEta();

            if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
                // 12 AM is hour 0 and 12 PM is hour 12
                hours %= 12;
                if (period.equals("PM")) {
                    hours += 12;
                }
            }

            LocalTime selected = today.plusHours(hours).plusMinutes(minutes).toLocalTime();

            if (selected.isBefore(checkIn)) {
                compactBinding.warningText.setVisibility(View.VISIBLE);
                updateCheckInLabel();
            } else {
                compactBinding.warningText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timeHelper = new DateFormatter(getContext());
        resources = ResourceUtils.getResources(getContext());

        // Both layouts are inflated because applyLabelTexts and the button wiring below touch both
        // bindings; only rootLayout is returned and shown.
        compactBinding = CompactTimePickerBinding.inflate(inflater, container, false);
        wideBinding = WideTimePickerBinding.inflate(inflater, container, false);

        RelativeLayout rootLayout = timeHelper.isCjkLanguage()
                ? wideBinding.getRoot()
                : compactBinding.getRoot();

        // The pickers start at the check-in time, which is not before itself, so hiding the
        // warning below matches the initial selection.
        checkInTime = (DateTime) getArguments().getSerializable("bundle_key_check_in");

        setPickerValues(checkInTime);
        updateCheckInLabel();

        if (timeHelper.isCjkLanguage()) {
            wideBinding.warningText.setVisibility(View.INVISIBLE);
        } else {
            compactBinding.warningText.setVisibility(View.INVISIBLE);
        }

        compactBinding.confirmButton.setOnClickListener(this::onCompactConfirm);
        wideBinding.confirmButton.setOnClickListener(this::onWideConfirm);
        compactBinding.cancelButton.setOnClickListener(v -> dismiss());
        wideBinding.cancelButton.setOnClickListener(v -> dismiss());

        applyLabelTexts();

        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are valid only between onCreateView and this point; picker callbacks or
        // confirm taps after it would dereference null.
        wideBinding = null;
        compactBinding = null;
    }
}
