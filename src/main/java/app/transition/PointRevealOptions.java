package app.transition;

import android.app.Activity;

import java.util.ArrayList;

import app.access.RevealAnimator;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * The transition options for point reveal animation.
 */
public class PointRevealOptions extends SharedElementOptions {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -1940401025102033881L;

	private final float startX;

	private final float startY;

	/**
	 * Creates point reveal options with empty list of shared elements.
	 *
	 * @param startX the {@literal X} coordinate of the pressed point.
	 * @param startY the {@literal Y} coordinate of the pressed point.
	 */
	public PointRevealOptions(float startX, float startY) {
		// Carries no shared elements, so only enter and exit animate.
		super(new ArrayList<>());

		this.startX = startX;
		this.startY = startY;
	}

	/**
	 * Replaces the parent's enter, so the postponed-transition call there is not made.
	 */
	@Override
	public void enter(Activity caller) {
		// A transparent window lets the caller show outside the growing reveal.
		caller.getWindow().setBackgroundDrawableResource(R.color.transparent);
		// Exit uses the same duration and centre, so the hide mirrors this reveal.
		RevealAnimator.showWithCircularReveal(caller.findViewById(android.R.id.content), 250, startX, startY);
	}

	@Override
	public void exit(Activity caller) {
		RevealAnimator.hideWithCircularReveal(caller.findViewById(android.R.id.content), 250, startX, startY);
	}
}
