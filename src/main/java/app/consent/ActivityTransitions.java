/*
 * Carries a serializable TransitionOptions from one activity to the next under the intent extra
 * "transition", then replays its enter animation on arrival and its exit animation on finish.
 * startTransitionActivity stores the options in the intent and builds the launch bundle from them.
 * handleEnterTransition and handleFinish read the same extra back, and removeTransitionExtra
 * clears it so that later calls skip the custom animation.
 */
package app.consent;

import android.app.Activity;
import android.content.Intent;
import android.transition.Transition;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;

import app.transition.TransitionOptions;

public abstract class ActivityTransitions {

    public static void addEnterTransitionListener(Window w, Transition.TransitionListener listener) {
        if (w.getEnterTransition() != null) {
            w.getEnterTransition().addListener(listener);
        }
    }

    public static void addReturnTransitionListener(Window w, Transition.TransitionListener listener) {
        if (w.getReturnTransition() != null) {
            w.getReturnTransition().addListener(listener);
        }
    }

    public static void removeTransitionExtra(Intent i) {
        if (i != null) {
            i.removeExtra("transition");
        }
    }

    public static void handleFinish(Activity activity, Intent i) {
        if (i != null && i.hasExtra("transition")) {
            TransitionOptions t = (TransitionOptions) i.getSerializableExtra("transition");
            t.exit(activity);
        }

        // Result code 1001 is set only for a MessageActivity whose intent has
        // quit_message_activity true, and it is set before finishing so that the caller receives
        // it.
        if (i != null && (activity instanceof MessageActivity) && i.getBooleanExtra("quit_message_activity", false)) {
            activity.setResult(1001);
        }

        ActivityCompat.finishAfterTransition(activity);
    }

    public static void handleEnterTransition(Activity activity, Intent i) {
        if (i != null && i.hasExtra("transition")) {
            TransitionOptions t = (TransitionOptions) i.getSerializableExtra("transition");
            t.enter(activity);
        }
    }

    public static void startTransitionActivity(Activity current, Intent i, TransitionOptions transitionOptions) {
        if (i != null) {
            i.putExtra("transition", transitionOptions);
            androidx.core.content.ContextCompat.startActivity(current, i, transitionOptions.makeOptions(current).toBundle());
        }
    }
}
