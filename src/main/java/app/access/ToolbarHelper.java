package app.access;

import androidx.appcompat.widget.Toolbar;

/**
 * Utility class for toolbar setup.
 */
public abstract class ToolbarHelper {

    /**
     * Sets up the toolbar of the given activity.
     *
     * @param activity activity needing toolbar to be initialized
     * @param toolbar  toolbar to set up
     * @param showUp   flag passed to the action bar
     */
    public static void setupToolbar(androidx.appcompat.app.AppCompatActivity activity, Toolbar toolbar, boolean showUp) {

        // A null toolbar leaves the activity unchanged.
        if (toolbar != null) {

            activity.setSupportActionBar(toolbar);
            // showUp is applied only when getSupportActionBar() returns non-null.
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showUp);
            }
        }
    }

}
