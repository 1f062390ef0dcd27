/*
 * Writes dependencies straight into a GiveFeedbackActivity's fields: the ConfigProvider goes into
 * userFeedbackHandler and the ViewModelFactory into viewModelFactory.
 */
package app.feedback;

import app.access.ConfigProvider;
import app.access.ViewModelFactory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback.GiveFeedbackActivity;

public abstract class GiveFeedbackActivityInjector {
    public static void injectPresenter(GiveFeedbackActivity activity, ConfigProvider configProvider) {
        // The activity lives in another package, so this direct assignment compiles only while the
        // field stays public.
        activity.userFeedbackHandler = configProvider;
    }

    public static void injectNavigator(GiveFeedbackActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
