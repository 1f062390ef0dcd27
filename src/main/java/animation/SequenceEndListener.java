package animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import anim.AnimationListenerAdapter;

/**
 * Ends the highlight fade of the third intro page: the highlight replaces the base view and the
 * detail view fades in, handing over to the next listener when that fade ends.
 */
public class SequenceEndListener extends AnimationListenerAdapter {

  private final View detailView;
  private final View highlightView;
  private final View baseView;
  private final Animation.AnimationListener nextListener;

  public SequenceEndListener(View detailView, View highlightView, View baseView,
      ChainedEndListener nextListener) {
    this.detailView = detailView;
    this.highlightView = highlightView;
    this.baseView = baseView;
    this.nextListener = nextListener;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    highlightView.setVisibility(View.VISIBLE);
    baseView.setVisibility(View.INVISIBLE);

    final AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(500L);
    fadeIn.setAnimationListener(nextListener);
    detailView.setVisibility(View.VISIBLE);
    detailView.startAnimation(fadeIn);
  }
}
