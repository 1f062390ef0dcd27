package app.transition;

import android.app.Activity;

import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;

/**
 * Factory for creating {@link ActivityOptionsCompat}
 */
public abstract class TransitionOptions implements Serializable {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 3872138359427938444L;

	/**
	 * Creates ActivityOptions controlling the invoked activity's transition to this activity.
	 *
	 * @param caller the calling activity.
	 * @return the activity options.
	 * @see ActivityOptionsCompat#makeSceneTransitionAnimation
	 */
	public abstract ActivityOptionsCompat makeOptions(Activity caller);

	/**
	 * Called before control is transferred to the calling activity.
	 *
	 * @param caller the calling activity.
	 */
	public void enter(final Activity caller) {
	}

	/**
	 * Called after control is transferred to the calling activity.
	 *
	 * @param caller the calling activity.
	 */
	public void exit(final Activity caller) {
	}
}
