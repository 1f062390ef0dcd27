/*
 * Shows a hotel's phone number and email address as two buttons that hand off to a dialer or a
 * mail app. newInstance stores both strings in the arguments, and onCreateView reads them into
 * fields and button labels. The click handlers build tel: and mailto: URIs from those same fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.booking.ui.FullWidthDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.access.ResourceUtils;

public class ContactFragment extends FullWidthDialogFragment {

    @Bind(R.id.bt_call)
    Button phoneNumberButton;
    @Bind(R.id.bt_send_mail)
    Button emailButton;
    @Bind(R.id.contact_header)
    TextView contactHeader;

    private String phoneNumber;
    private String email;

    /**
     * Either value may be null; onCreateView then reads it back as an empty string.
     */
    public static ContactFragment newInstance(String phone, String email) {
        ContactFragment fragment = new ContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_phone", phone);
        bundle.putString("bundle_key_email", email);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources resources = ResourceUtils.getResources(getActivity());

        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        ButterKnife.bind(this, view);

        // The "" default covers both a missing key and a null value, so phoneNumber and email are
        // never null after this point.
        phoneNumber = getArguments().getString("bundle_key_phone", "");
        email = getArguments().getString("bundle_key_email", "");

        phoneNumberButton.setText(phoneNumber);
        emailButton.setText(email);
        // The header text comes from ResourceUtils resources, while the button labels are the raw
        // argument values.
        contactHeader.setText(resources.getString(R.string.contact));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_call)
    void callHotel() {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_CALL);
        // The number is appended without encoding, so "123 456" yields tel:123 456, and an empty
        // number yields a bare tel:. ACTION_DIAL only fills in the dialer and does not place the
        // call.
        Intent phoneIntent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(Intent.createChooser(phoneIntent, getString(R.string.call)));
    }

    @OnClick(R.id.bt_send_mail)
    void sendEmail() {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_EMAIL);
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle that scheme.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
    }
}
