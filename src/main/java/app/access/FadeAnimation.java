package app.access;

import android.view.animation.AlphaAnimation;

/**
 * Alpha animation between two alpha values that the intro pages reuse: each run resets it and
 * sets its duration again before it starts.
 */
public class FadeAnimation extends AlphaAnimation {

  public FadeAnimation(float fromAlpha, float toAlpha) {
    super(fromAlpha, toAlpha);
  }

  /**
   * Clears the state of the previous run so the animation can be started again.
   */
  public void resetState() {
    reset();
  }

  public void applyDuration(long durationMillis) {
    setDuration(durationMillis);
  }
}
