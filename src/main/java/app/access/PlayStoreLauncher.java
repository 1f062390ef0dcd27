package app.access;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Utility class for opening application listings on Google Play Store.
 */
public abstract class PlayStoreLauncher {

    private static Intent buildViewIntent(Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK clears the task the
        // listing opens in.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    /**
     * Opens application listing on play store.
     *
     * @param context context
     * @param appId   application id to be found on play store
     */
    public static void openStoreListing(Context context, final String appId) {
        // A null context, a null appId or an empty appId does nothing.
        if (context != null && appId != null && !appId.isEmpty()) {
            try {

                // Without an app for the market: scheme, ActivityNotFoundException switches to the
                // web URL. That second start is not caught.
                context.startActivity(buildViewIntent(Uri.parse("market://details?id=" + appId)));
            } catch (ActivityNotFoundException anfe) {

                context.startActivity(buildViewIntent(Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + appId)));
            }
        }
    }
}
