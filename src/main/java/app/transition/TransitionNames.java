package app.transition;

import android.view.View;

import java.util.List;

import androidx.core.util.Pair;

/**
 * Automation to apply transition names to views and to extract them to shared elements.
 */
public abstract class TransitionNames {

	/**
	 * Creates shared element from the view with the view's transition name
	 * and adds it to the list of shared elements.
	 *
	 * @param sharedElements the list of shared elements to fill.
	 * @param sharedView     the view holding its own transition name.
	 */
	public static void addSharedElement(final List sharedElements, final View sharedView) {
		if (sharedView != null) {
			// A view without a transition name yields no element, because a null name is ignored
			// below.
			addNamedElement(sharedElements, sharedView, sharedView.getTransitionName());
		}
	}

	/**
	 * Creates shared element from the view with given transition name
	 * and adds it to the list of shared elements.
	 *
	 * @param sharedElements the list of shared elements to fill.
	 * @param sharedView     the shared view.
	 * @param transitionName the transition name.
	 */
	public static void addNamedElement(final List sharedElements, final View sharedView, final String transitionName) {
		// A null view or name leaves the list unchanged, so callers can pass lookups that may
		// fail.
		if (sharedView != null && transitionName != null) {
			sharedElements.add(Pair.create(sharedView, transitionName));
		}
	}

	/**
	 * Clears transition name from the give view.
	 *
	 * @param view the given view.
	 */
	public static void clearTransitionName(final View view) {
		if (view != null) {
			// A null name takes the view out of name-based shared element matching.
			view.setTransitionName(null);
		}
	}

	/**
	 * Applies transition name to the given view.
	 *
	 * @param view           the given view.
	 * @param transitionName new transition name.
	 */
	public static void applyTransitionName(final View view, final String transitionName) {
		// A null name is ignored and any existing name stays, so use clearTransitionName to remove
		// one.
		if (view != null && transitionName != null) {
			view.setTransitionName(transitionName);
		}
	}

}
