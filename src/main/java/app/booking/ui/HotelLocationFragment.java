/*
 * Bottom sheet that shows the hotel address and offers two map buttons: one for the hotel address
 * and, only when an access-point Location was passed, one for that location. newInstance stores
 * the address lines as a string array and the Location as a parcelable. onCreateView reads both
 * back before anything else uses them. Each button builds a map URI, logs an analytics event and
 * starts a chooser.
 */
package app.booking.ui;

import app.access.ResourceUtils;
import app.access.StringUtils2;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.binding.LabeledButtonsBinding;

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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Location;

import java.util.List;

public class HotelLocationFragment extends FullWidthDialogFragment {
    private String[] addressLines;
    private Location location;
    private LabeledButtonsBinding binding;
    private Resources resources;

    /**
     * Prefers the Location's own address. Only when there is no Location are the hotel lines
     * joined with newlines, so lines "A" and "B" show on two lines.
     */
    private String getDisplayAddress() {
        if (location == null) {
            return StringUtils2.join(addressLines, "\n");
        }

        return location.getAddress();
    }

    /**
     * Only reached from the left button, which is visible only when location is non-null, so
     * location is not checked again here.
     */
    private Uri buildLocationMapUri() {
        if (location.getMapLink() != null && !location.getMapLink().isEmpty()) {
            Uri uri = Uri.parse(location.getMapLink());
            AnalyticsTracker.trackUserActionWithLabel(UserAction.ADDRESS_MAP_URL_SCHEME, uri.getScheme());
            if (uri.getScheme() == null) {
                uri = Uri.parse("http://" + location.getMapLink());
            }
            return uri;
        } else {
            // fallback to showing the current location address, if we are missing a map url
            return Uri.parse("geo:0,0?q=" + Uri.encode(location.getAddress()));
        }
    }

    private Uri buildHotelMapUri() {
        // The lines are joined with spaces and encoded, so lines "A" and "B" give "geo:0,0?q=A%20B".
        return Uri.parse("geo:0,0?q=" + Uri.encode(StringUtils2.join(addressLines, " ")));
    }

    private void onHotelMapClick(View v) {
        openHotelMap();
    }

    private void onLocationMapClick(View v) {
        openLocationMap();
    }

    /**
     * hotelAddress must be non-null because its size is read. location may be null, which hides
     * the location button.
     */
    public static HotelLocationFragment newInstance(List<String> hotelAddress, Location location) {
        final HotelLocationFragment fragment = new HotelLocationFragment();
        final Bundle args = new Bundle();
        args.putStringArray(
            "bundle_hotel_address",
            hotelAddress.toArray(new String[hotelAddress.size()])
        );
        args.putParcelable("bundle_key_hotel_accesspoint_location", location);
        fragment.setArguments(args);
        return fragment;
    }

    private void openLocationMap() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_ACCESS_LOCATION_MAP);
        Intent intent = new Intent(
            Intent.ACTION_VIEW,
            buildLocationMapUri()
        );
        // The chooser lets the user pick a map app each time, even when a default is set.
        String chooserTitle = "Open location";
        Intent chosenIntent = Intent.createChooser(intent, chooserTitle);
        getActivity().startActivity(chosenIntent);
    }

    private void openHotelMap() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_MAP);
        Intent intent = new Intent(
            Intent.ACTION_VIEW,
            buildHotelMapUri()
        );
        String chooserTitle = "Open location";
        Intent chosenIntent = Intent.createChooser(intent, chooserTitle);
        getActivity().startActivity(chosenIntent);
    }

    private void updateLocationVisibility() {
        if (location == null) {
            binding.leftButton.setVisibility(View.GONE);
        } else {
            binding.leftButton.setVisibility(View.VISIBLE);
        }
        binding.rightButton.setVisibility(View.VISIBLE);
    }

    private void bindNothing() {
    }

    /**
     * Runs on every resume, after the view exists. labelTwo is written only when there is no
     * Location; otherwise it keeps the text from the layout.
     */
    private void updateTexts() {
        binding.labelThree.setText(resources.getText(R.string.address));
        binding.rightButton.setText(resources.getText(R.string.open_map));
        if (location == null) {
            binding.labelTwo.setText(resources.getText(R.string.no_location_available));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTexts();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LabeledButtonsBinding.inflate(inflater, container, false);
        final LinearLayout view = binding.getRootLayout();
        resources = ResourceUtils.getResources(getActivity());

        addressLines = getArguments().getStringArray("bundle_hotel_address");
        location = getArguments().getParcelable("bundle_key_hotel_accesspoint_location");
        bindNothing();

        updateLocationVisibility();

        binding.labelOne.setText(getDisplayAddress());
        binding.rightButton.setOnClickListener(this::onHotelMapClick);
        binding.leftButton.setOnClickListener(this::onLocationMapClick);
        binding.leftButton.setText(resources.getText(R.string.access_location));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
