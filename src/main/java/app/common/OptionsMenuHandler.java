package app.common;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.SettingsActivity;

/**
 * Handles the options menu of the reservation list: its one item opens the settings screen.
 */
public abstract class OptionsMenuHandler {

    /**
     * Returns false for any other item, so the activity's default handling still runs.
     */
    public static boolean onItemSelected(MenuItem item, Activity activity) {

        if (item.getItemId() == R.id.menu_lock_list) {

            activity.startActivity(new Intent(activity, SettingsActivity.class));

            return true;
        }

        return false;
    }
}
