package app.transition;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * The class for enabling custom animations when starting activities and exiting back.
 */
public class CustomAnimationOptions extends TransitionOptions {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -1978253485602384382L;

	/**
	 * Slides the new activity in from the right while the caller slides out to the left.
	 */
	@Override
	public ActivityOptionsCompat makeOptions(final Activity caller) {
		return ActivityOptionsCompat.makeCustomAnimation(caller, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
}
