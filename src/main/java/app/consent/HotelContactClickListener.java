/*
 * Routes taps on a hotel's contact, map and website cards to actions, each logging an analytics
 * user action first. The contact and map cards open bottom sheet fragments through one shared
 * DialogHelper under the tags "contact_sheet" and "map_sheet". The website card instead launches a
 * view intent for the hotel's URL.
 */
package app.consent;

import app.booking.ui.HotelLocationFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.booking.ui.ContactHotelFragment;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Location;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel;

public class HotelContactClickListener implements ViewClickListener {
    private final Hotel hotel;
    private final Context context;
    private final DialogHelper bottomSheet;
    private final androidx.fragment.app.FragmentManager fragmentManager;
    private final Location location;

    public HotelContactClickListener(Context context, Hotel hotel, Location location, androidx.fragment.app.FragmentManager fragmentManager) {
        // Only the application context is kept, so the listener holds no activity; that is why
        // openWebsite must add FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.hotel = hotel;
        this.location = location;
        this.fragmentManager = fragmentManager;
        this.bottomSheet = new DialogHelper();
    }

    @Override
    public void onClick(View view) {
        // Views with any other id are ignored.
        switch (view.getId()) {
            case R.id.card_contact:
                showContacts();
                break;
            case R.id.card_map:
                showAddress();
                break;
            case R.id.card_website:
                openWebsite();
                break;
        }
    }

    private void showContacts() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_CONTACTS);
        this.bottomSheet.showDialog(this.fragmentManager, ContactHotelFragment.newInstance(hotel.getPhone(), hotel.getEmail()), "contact_sheet");
    }

    private void showAddress() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_ADDRESS);
        this.bottomSheet.showDialog(this.fragmentManager, HotelLocationFragment.newInstance(hotel.getAddress(), location), "map_sheet");
    }

    private void openWebsite() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_WEBSITE);

        String url = this.hotel.getWebsite();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (!url.contains("http")) {
            intent.setData(Uri.parse("http://" + url));
        } else {
            intent.setData(Uri.parse(url));
        }

        // Starting an activity from a non-activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
