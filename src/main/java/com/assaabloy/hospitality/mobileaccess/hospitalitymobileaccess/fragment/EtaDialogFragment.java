/*
 * Shows a dialog in which the guest picks an estimated arrival time with hour, minute and, in
 * 12-hour mode, meridiem pickers. newInstance puts the check-in DateTime into the arguments, and
 * onCreateView reads it, seeds the pickers from it and wires each picker to onValueChange.
 * onValueChange shows a warning whenever the chosen time of day is earlier than check-in. Tapping
 * done converts the pickers to a 24-hour "HH:mm" string, hands it to the host activity if it
 * implements OnEtaSelectedListener, and dismisses the dialog.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.access.DateFormatter;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class EtaDialogFragment extends StyledDialogFragment implements NumberPicker.OnValueChangeListener {

    /**
     * Receives the 24-hour "HH:mm" text built by getEtaTime.
     */
    public interface OnEtaSelectedListener {
        void onEtaSelected(String checkInTime);
    }

    private static final String BUNDLE_KEY_HOTEL_NAME = "bundle_key_hotel_name";
    private static final String BUNDLE_KEY_CHECK_IN = "bundle_key_check_in";
    private static final String BUNDLE_KEY_CHECK_OUT = "bundle_key_check_out";
    /**
     * Midnight of the day the class is loaded; chosen times are built as hour and minute offsets
     * from it, and callers use only the time of day of the result.
     */
    private static final DateTime startOfDay = DateTime.now().withTime(0, 0, 0, 0);
    @Bind(R.id.eta_hour_picker)
    EtaHourPicker etaHourPicker;
    @Bind(R.id.eta_minute_picker)
    EtaMinutePicker etaMinutePicker;
    @Bind(R.id.eta_meridiem_picker)
    EtaMeridianPicker etaMeridiemPicker;
    @Bind(R.id.text_check_in_time_warning_message)
    TextView hotelCheckInTimeWarning;
    @Bind(R.id.text_arrival)
    TextView textArrival;
    @Bind(R.id.eta_done)
    CustomButton etaDoneButton;
    /**
     * Stays null when the host activity does not implement the interface; etaDone checks for that.
     */
    private OnEtaSelectedListener listener;
    /**
     * Created in onCreateView, so setupPickers, updateWarning and getEtaTime work only after it
     * has run.
     */
    private DateFormatter localeHelper;
    private DateTime checkInTime;

    /**
     * The values go into the arguments bundle so they come back when the system recreates the
     * fragment; the check-in time is read back in onCreateView.
     */
    public static EtaDialogFragment newInstance(
            String hotelName, DateTime checkInTime, DateTime checkOutTime) {
        EtaDialogFragment etaDialogFragment = new EtaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_HOTEL_NAME, hotelName);
        bundle.putSerializable(BUNDLE_KEY_CHECK_IN, checkInTime);
        bundle.putSerializable(BUNDLE_KEY_CHECK_OUT, checkOutTime);
        etaDialogFragment.setArguments(bundle);
        return etaDialogFragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        if (activity instanceof OnEtaSelectedListener) {
            listener = (OnEtaSelectedListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the labels and the warning text follow the current localized
        // resources.
        updateLabels();
    }

    private void updateLabels() {
        final Resources resources = ResourceUtils.getLocalizedResources(getActivity());

        textArrival.setText(resources.getText(R.string.arrival_time_instruction_info));
        etaDoneButton.setText(resources.getText(R.string.done));
        updateWarning();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        localeHelper = new DateFormatter(getActivity());

        View dialog;
        // CJK languages get their own layout, and both layouts must contain every view the binder
        // requires.
        if (localeHelper.isCjkLanguage())
            dialog = inflater.inflate(R.layout.eta_fragment_locale, container, false);
        else
            dialog = inflater.inflate(R.layout.eta_fragment, container, false);

        ButterKnife.bind(this, dialog);
        checkInTime = (DateTime) getArguments().getSerializable(BUNDLE_KEY_CHECK_IN);
        setupPickers(checkInTime);
        // The warning text is filled in now but hidden with INVISIBLE, which keeps its space,
        // until onValueChange finds an early time.
        updateWarning();
        hotelCheckInTimeWarning.setVisibility(View.INVISIBLE);
        return dialog;
    }

    private void setupPickers(final DateTime checkInDate) {
        // In 24-hour mode the meridiem picker is hidden, and onValueChange and getEtaTime ignore
        // its value.
        if (DateFormat.is24HourFormat(getActivity())) {
            etaMeridiemPicker.setVisibility(View.GONE);
        } else {
            etaMeridiemPicker.setVisibility(View.VISIBLE);
        }

        etaHourPicker.setOnValueChangedListener(this);
        etaHourPicker.setSelectedEta(localeHelper.formatShortTime(checkInDate, "HH", "h"));
        etaMinutePicker.setOnValueChangedListener(this);
        etaMinutePicker.setSelectedEta(localeHelper.formatWithPattern(checkInDate, "mm"));
        etaMeridiemPicker.setOnValueChangedListener(this);
        etaMeridiemPicker.setSelectedEta(localeHelper.formatWithPattern(checkInDate, "a"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Dismisses even when no listener is attached, in which case the choice is dropped.
     */
    @OnClick(R.id.eta_done)
    void etaDone() {
        if (listener != null) {
            listener.onEtaSelected(getEtaTime());
        }
        dismiss();
    }

    @Override
    public void onValueChange(final NumberPicker numberPicker, final int i, final int i1) {
        // The picker and the old and new values passed in are ignored; the time is rebuilt from
        // all three pickers. Example with check-in at 15:00 in 12-hour mode: 2, 30, PM gives
        // 14:30, which is before 15:00, so the warning shows; 3, 00, PM gives 15:00, which is not
        // before it, so the warning hides.
        final LocalTime checkInTime = this.checkInTime.toLocalTime();

        int hour24Format = Integer.parseInt(etaHourPicker.getSelectedEta());
        int minute = Integer.parseInt(etaMinutePicker.getSelectedEta());
        String meridiem = etaMeridiemPicker.getSelectedEta();

        if (!DateFormat.is24HourFormat(getActivity()) && meridiem.equals("PM")) {
            hour24Format += 12;
        }

        final DateTime selectedTime = startOfDay.plusHours(hour24Format).plusMinutes(minute);

        if (selectedTime.toLocalTime().isBefore(checkInTime)) {
            hotelCheckInTimeWarning.setVisibility(View.VISIBLE);
            updateWarning();
        } else {
            hotelCheckInTimeWarning.setVisibility(View.INVISIBLE);
        }
    }

    private void updateWarning() {
        final Resources resources = ResourceUtils.getLocalizedResources(getActivity());
        hotelCheckInTimeWarning.setText(String.format(
                resources.getString(R.string.standard_check_in),
                localeHelper.formatShortTime(checkInTime, "HH:mm", localeHelper.getTimePattern()))
                + resources.getString(R.string.warning_message));
    }

    /**
     * Uses the same conversion as onValueChange. In 12-hour mode, 9, 05, PM becomes hour 21 and
     * the result is "21:05", so the listener always gets 24-hour text.
     */
    private String getEtaTime() {
        int hour24Format = Integer.parseInt(etaHourPicker.getSelectedEta());
        final int minute = Integer.parseInt(etaMinutePicker.getSelectedEta());
        final String meridiem = etaMeridiemPicker.getSelectedEta();

        if (!DateFormat.is24HourFormat(getActivity()) && "PM".equals(meridiem)) {
            hour24Format += 12;
        }

        final DateTime selectedTime = startOfDay.plusHours(hour24Format).plusMinutes(minute);
        return localeHelper.formatWithPattern(selectedTime, "HH:mm");

    }
}
