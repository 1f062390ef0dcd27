package app.notification;

import W1.h_2;

import android.content.Context;

public class PlayServicesChecker {

    boolean isAvailable(Context context) {
        int rc = h_2.m().g(context.getApplicationContext());
        // 0 means Google Play services are available
        return rc == 0;
    }

    /**
     * Reads the status code again and passes it with the given context to the same instance.
     */
    void showError(Context context) {
        h_2 availability = h_2.m();
        int rc = availability.g(context.getApplicationContext());
        availability.o(context, rc);
    }

}
