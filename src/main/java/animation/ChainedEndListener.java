package animation;

import android.view.View;
import android.view.animation.Animation;

import anim.AnimationListenerAdapter;

/**
 * Last step of the third intro page: the scaling view replaces the detail view and scales down.
 */
public class ChainedEndListener extends AnimationListenerAdapter {

  private final View detailView;
  private final View scalingView;
  private final ScaleDownAnimation scaleDownAnimation;

  public ChainedEndListener(View detailView, View scalingView, ScaleDownAnimation scaleDownAnimation) {
    this.detailView = detailView;
    this.scalingView = scalingView;
    this.scaleDownAnimation = scaleDownAnimation;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    detailView.setVisibility(View.INVISIBLE);
    scalingView.setVisibility(View.VISIBLE);
    scalingView.startAnimation(scaleDownAnimation);
  }
}
