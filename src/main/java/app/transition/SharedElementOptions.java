/*
 * Turns a list of view-and-name pairs into scene-transition options for starting an activity, and
 * on entry gives the opened activity's window a dark transparent background before handing its
 * postponed transition to RevealAnimator.
 */
package app.transition;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;

import app.access.RevealAnimator;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import androidx.core.util.Pair;

public class SharedElementOptions extends TransitionOptions {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 6995764795763650731L;

	/**
	 * Transient, so serializing these options drops the list and a deserialized copy holds null
	 * here.
	 */
	private final transient List sharedElements;

	/**
	 * Creates shared element transition controls.
	 *
	 * @param sharedElements list of shared elements.
	 */
	public SharedElementOptions(final List sharedElements) {
		this.sharedElements = new ArrayList<>(sharedElements);
	}

	@Override
	public ActivityOptionsCompat makeOptions(final Activity caller) {
		return ActivityOptionsCompat.makeSceneTransitionAnimation(caller, (Pair[]) sharedElements.toArray(new Pair[sharedElements.size()]));
	}

	@Override
	public void enter(final Activity caller) {
		caller.getWindow().setBackgroundDrawableResource(R.color.transparent_dark);
		RevealAnimator.deferPostponedTransition(caller);
	}

}
