package animation;

import android.view.View;
import android.view.animation.Animation;

import anim.AnimationListenerAdapter;

/**
 * Ends the highlight fade of the first intro page: the highlight replaces the base view, the
 * detail view shows and the exit chain starts.
 */
public class ExitEndListener extends AnimationListenerAdapter {

  private final View baseView;
  private final View highlightView;
  private final View detailView;
  private final ChainedExitAnimation nextAnimation;

  public ExitEndListener(View baseView, View highlightView, View detailView,
      ChainedExitAnimation nextAnimation) {
    this.baseView = baseView;
    this.highlightView = highlightView;
    this.detailView = detailView;
    this.nextAnimation = nextAnimation;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    highlightView.setVisibility(View.VISIBLE);
    baseView.setVisibility(View.INVISIBLE);
    detailView.setVisibility(View.VISIBLE);
    nextAnimation.start();
  }
}
