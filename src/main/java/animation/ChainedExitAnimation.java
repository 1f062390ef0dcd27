/*
 * Runs a two-step view animation. start() shows the moving view and moves it up out of its place.
 * Only when that move ends does it hide the moving view, show the target view and start the shared
 * fade on the detail view.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;

import anim.AnimationListenerAdapter;

import app.access.FadeAnimation;

/**
 * Second step of the first intro page: the moving view moves out, then the target view shows and
 * the detail view fades.
 */
public class ChainedExitAnimation {

  private final View targetView;
  private final View detailView;
  private final View movingView;
  private final TranslateYAnimation translateAnimation;
  private final FadeAnimation fadeAnimation;

  public ChainedExitAnimation(View targetView, View detailView, View movingView,
      TranslateYAnimation translateAnimation, FadeAnimation fadeAnimation) {
    this.targetView = targetView;
    this.detailView = detailView;
    this.movingView = movingView;
    this.translateAnimation = translateAnimation;
    this.fadeAnimation = fadeAnimation;
  }

  public void start() {
    // The listener is set again on every start() and replaces any listener set before it, so the
    // end step runs once for each run of the shared translate animation.
    translateAnimation.setAnimationListener(new AnimationListenerAdapter() {
      @Override
      public void onAnimationEnd(Animation animation) {
        movingView.setVisibility(View.INVISIBLE);
        targetView.setVisibility(View.VISIBLE);
        detailView.startAnimation(fadeAnimation);
      }
    });
    movingView.setVisibility(View.VISIBLE);
    movingView.startAnimation(translateAnimation);
  }
}
