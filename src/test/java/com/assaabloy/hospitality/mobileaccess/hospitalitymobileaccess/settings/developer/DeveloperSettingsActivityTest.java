/*
 * Builds DeveloperSettingsActivity directly, with HmaApplication as the application, and checks
 * two things: the grid of device information and the bug-report button. The button starts a
 * chooser, and the test unwraps the mail intent inside it to check its action and text.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Developer settings as the fifth tap on the version opens them: the information grid and the
 * bug-report mail, which carries the same information.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmaApplication.class)
public class DeveloperSettingsActivityTest {

    @Test
    public void theGridShowsTheDeviceAndTheBugReportCarriesIt() {
        DeveloperSettingsActivity activity = Robolectric.buildActivity(DeveloperSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperSettingsActivity.class)).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // The grid is expected to hold six entries, so adding or removing a shown field means
        // updating this count.
        assertEquals(6, grid.getAdapter().getCount());

        activity.findViewById(R.id.button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual mail intent in EXTRA_INTENT. ACTION_SENDTO and a
        // Manufacturer line in its text show that the report carries the device details.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Manufacturer: "));
    }
}
