package app.transition;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import model.KeyState;
import model.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Creates {@link TransitionOptions}.
 */
public abstract class TransitionOptionsFactory {

	/**
	 * Creates {@link TransitionOptions} for the given {@link KeyState}.
	 *
	 * @param context          the application context.
	 * @param window           the current window.
	 * @param keyState         the key state.
	 * @param optionsProvider  the provider view to with entity identifiers for shared element transition.
	 * @param touchEvent       the touch event as source for the reveal animation.
	 * @return the transition options.
	 */
	public static TransitionOptions createOptionsForKeyState(final Context context, final Window window, final KeyState keyState, final View optionsProvider, final MotionEvent touchEvent) {
		// Transitional key states share the card background and system bars with the next
		// activity. Every other state, including a null one, uses a circular reveal from the touch
		// point, so touchEvent must be non-null then.
		if (isKeyStateTransitional(keyState)) {
			final List sharedElements = new ArrayList<>();
			// The provider's elements go first, followed by the ones collected here. Duplicates
			// are not removed.
			if (optionsProvider instanceof SharedElementProvider) {
				sharedElements.addAll(((SharedElementProvider) optionsProvider).getSharedElements());
			}
			sharedElements.addAll(collectSharedElements(window.getDecorView(), window.findViewById(R.id.toolBar), context));

			return new SharedElementOptions(sharedElements);
		} else {
			// Raw coordinates are screen-relative, not relative to any view.
			return new PointRevealOptions(touchEvent.getRawX(), touchEvent.getRawY());
		}
	}

	/**
	 * Creates {@link TransitionOptions} for the given {@link ReservationState}.
	 *
	 * @param context          the application context.
	 * @param window           the current window.
	 * @param reservationState the reservation state.
	 * @param optionsProvider  the provider view to with entity identifiers for shared element transition.
	 * @param touchEvent       the touch event as source for the reveal animation.
	 * @return the transition options.
	 */
	public static TransitionOptions createOptionsForIssueState(Context context, Window window, ReservationState reservationState, View optionsProvider, MotionEvent touchEvent) {
		// The same split as for key states applies here. KEY_REVOKED is transitional in both.
		if (isIssueStateTransitional(reservationState)) {
			final List sharedElements = new ArrayList<>();
			if (optionsProvider instanceof SharedElementProvider) {
				sharedElements.addAll(((SharedElementProvider) optionsProvider).getSharedElements());
			}
			sharedElements.addAll(collectSharedElements(window.getDecorView(), window.findViewById(R.id.toolBar), context));

			return new SharedElementOptions(sharedElements);
		} else {
			return new PointRevealOptions(touchEvent.getRawX(), touchEvent.getRawY());
		}
	}

	/**
	 * Yields zero to three elements, because a null view is skipped rather than added. The bar
	 * names match the framework's system bar background transition names.
	 */
	private static List collectSharedElements(final View decorView, final View contentView, final Context context) {
		final ArrayList sharedElements = new ArrayList<>();
		TransitionNames.addNamedElement(sharedElements, contentView, context.getString(R.string.transition_name_card_background));
		TransitionNames.addNamedElement(sharedElements, decorView.findViewById(android.R.id.statusBarBackground), "android:status:background");
		TransitionNames.addNamedElement(sharedElements, decorView.findViewById(android.R.id.navigationBarBackground), "android:navigation:background");

		return sharedElements;
	}

	private static boolean isKeyStateTransitional(final KeyState keyState) {
		return keyState == KeyState.KEY_AWAITING || keyState == KeyState.CHECKED_IN_ON_OTHER_DEVICE || keyState == KeyState.KEY_REVOKED;
	}

	private static boolean isIssueStateTransitional(final ReservationState reservationState) {
		// A null state matches none of these and so falls to the reveal branch.
		return reservationState == ReservationState.WAITING_FOR_BACKEND_TO_ISSUE_KEY || reservationState == ReservationState.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY || reservationState == ReservationState.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON || reservationState == ReservationState.KEY_REVOKED;
	}

}
