/*
 * Checks Google Play services availability and reports problems. Both methods query
 * GoogleApiAvailability with the application context. showError passes that result code on to a
 * system error notification.
 */
package app.notification;

import com.google.android.gms.common.GoogleApiAvailability;

import android.content.Context;

public class PlayServicesChecker {

    boolean isAvailable(Context context) {
        int rc = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext());
        // 0 means Google Play services are available
        return rc == 0;
    }

    void showError(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int rc = availability.isGooglePlayServicesAvailable(context.getApplicationContext());
        availability.showErrorNotification(context, rc);
    }

}
