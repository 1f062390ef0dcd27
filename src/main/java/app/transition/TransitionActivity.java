/*
 * Base activity that runs the transition requested in its starting intent and sends back and Up
 * presses through ActivityTransitions.handleFinish. It also tracks, with one shared listener,
 * whether an enter or return window transition is in progress. Subclasses read that state through
 * isTransitioning.
 */
package app.transition;

import android.os.Bundle;
import android.transition.Transition;
import android.view.MenuItem;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;

import app.consent.ActivityTransitions;

/**
 * Activity taking care of transition listening and handling.
 */
public abstract class TransitionActivity extends ApplicationSyncActivity {

	/**
	 * Indicates if this activity is currently undergoing transition.
	 */
	private boolean transitioning;

	protected final boolean isTransitioning() {
		return transitioning;
	}

	/**
	 * The listener keeping track of current transition state.
	 */
	private final Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
		@Override
		public void onTransitionEnd(final Transition transition) {
			transitioning = false;
		}

		@Override
		public void onTransitionStart(final Transition transition) {
			transitioning = true;
		}

		@Override
		public void onTransitionCancel(final Transition transition) {
			transitioning = false;
		}

		@Override
		public void onTransitionPause(final Transition transition) {
			// A paused transition counts as not running until it resumes.
			transitioning = false;
		}

		@Override
		public void onTransitionResume(final Transition transition) {
			transitioning = true;
		}
	};

	@Override
	public void onBackPressed() {
		ActivityTransitions.handleFinish(this, getIntent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs only on first creation, so the enter transition is not replayed when the
		// activity is recreated from saved state.
		if (savedInstanceState == null) {
			ActivityTransitions.handleEnterTransition(this, getIntent());
		}

		// The same listener serves both enter and return transitions, so transitioning reflects
		// whichever of them last started, paused, resumed, ended or was cancelled.
		ActivityTransitions.addEnterTransitionListener(getWindow(), transitionListener);
		ActivityTransitions.addReturnTransitionListener(getWindow(), transitionListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			ActivityTransitions.handleFinish(this, getIntent());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs before super restores state, so the recreated activity's intent no longer
		// carries the transition extra when it is later passed to handleFinish.
		ActivityTransitions.removeTransitionExtra(getIntent());
		super.onRestoreInstanceState(savedInstanceState);
	}
}
