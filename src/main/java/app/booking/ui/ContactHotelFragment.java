/*
 * Bottom sheet that shows the hotel's phone number and email address as buttons and hands each one
 * to another app. The phone button opens a dialer and the email button a mail composer; each goes
 * through a chooser and is preceded by an analytics event. Both values come from the arguments set
 * by newInstance, and they are read when the view is created, before the click listeners are
 * bound.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.binding.ContactHotelBinding;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ContactHotelFragment extends FullWidthDialogFragment {
    private Resources resources;
    private ContactHotelBinding binding;
    private String phone;
    private String email;

    private void bindClickListeners() {
        binding.phoneButton.setOnClickListener(this::onCallClick);
        binding.emailButton.setOnClickListener(this::onEmailClick);
    }

    private void onCallClick(View v) {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_CALL);
        // ACTION_DIAL opens a dialer with the number filled in but does not place the call, so no
        // call permission is needed.
        Intent intent = new Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:" + phone)
        );

        startActivity(Intent.createChooser(intent, getString(R.string.call)));
    }

    private void onEmailClick(View v) {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_EMAIL);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        Intent intent = new Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:" + email)
        );

        startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
    }

    public static ContactHotelFragment newInstance(String phone, String email) {
        final ContactHotelFragment fragment = new ContactHotelFragment();
        final Bundle args = new Bundle();
        args.putString("bundle_key_phone", phone);
        args.putString("bundle_key_email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContactHotelBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        resources = ResourceUtils.getResources(getActivity());

        // A missing key and a null value passed to newInstance both become an empty string. That
        // gives an empty button text and a bare tel: or mailto: URI when clicked.
        phone = getArguments().getString("bundle_key_phone", "");
        email = getArguments().getString("bundle_key_email", "");

        binding.phoneButton.setText(phone);
        binding.emailButton.setText(email);
        binding.headerText.setText(resources.getText(R.string.contact));
        bindClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
