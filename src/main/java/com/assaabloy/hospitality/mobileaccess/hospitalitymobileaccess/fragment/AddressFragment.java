/*
 * Shows a hotel address in a dialog and lets the user open it in a map app. newInstance stores the
 * address lines in the arguments bundle. onCreateView reads them back into addressLines and shows
 * them one per line, and openMap joins the same lines with spaces for the geo query. The labels
 * are refreshed on every onResume from ResourceUtils rather than set once at creation.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.booking.ui.FullWidthDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.access.ResourceUtils;
import app.access.StringUtils2;

import java.util.List;

public class AddressFragment extends FullWidthDialogFragment {


    @Bind(R.id.address)
    TextView address;

    @Bind(R.id.txt_address_details)
    TextView addressDetails;

    @Bind(R.id.bt_open_map)
    TextView openMapView;

    private Resources resources;
    private String[] addressLines;

    /**
     * A Bundle stores string arrays, not lists, so the list is copied to an array. An empty list
     * gives an empty address, and a null list throws NullPointerException at size().
     */
    public static AddressFragment newInstance(List<String> addressLines) {
        AddressFragment fragment = new AddressFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("bundle_hotel_address", addressLines.toArray(new String[addressLines.size()]));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_fragment, container, false);
        ButterKnife.bind(this, view);

        // openMap depends on addressLines being set here. Example: ["Main St 1","City"] is shown
        // as two lines.
        addressLines = getArguments().getStringArray("bundle_hotel_address");
        addressDetails.setText(StringUtils2.join(addressLines, "\n"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLabels();
    }

    /**
     * Labels are read again on each resume, so they follow whatever resources ResourceUtils
     * returns at that moment.
     */
    private void updateLabels() {
        resources = ResourceUtils.getResources(getActivity());

        address.setText(resources.getText(R.string.address));
        openMapView.setText(resources.getText(R.string.open_map));
    }

    @OnClick(R.id.bt_open_map)
    void openMap() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_MAP);

        // The geo:0,0?q= form asks the map app to search for the query. The lines are joined with
        // spaces and are URI-encoded before parsing.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(StringUtils2.join(addressLines, " "))));
        getActivity().startActivity(Intent.createChooser(intent, "Open location"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment keeps no reference to the destroyed hierarchy.
        ButterKnife.unbind(this);
    }
}
