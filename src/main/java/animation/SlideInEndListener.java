package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import anim.AnimationListenerAdapter;

/**
 * Ends the key fade of the second intro page: the slide view slides in from the right and the key
 * image scales out.
 */
public class SlideInEndListener extends AnimationListenerAdapter {

  private final View keyView;
  private final View slideView;
  private final ScaleOutAnimation scaleOutAnimation;

  public SlideInEndListener(View keyView, View slideView, ScaleOutAnimation scaleOutAnimation) {
    this.keyView = keyView;
    this.slideView = slideView;
    this.scaleOutAnimation = scaleOutAnimation;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    keyView.setVisibility(View.VISIBLE);

    final TranslateAnimation slideIn = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
    slideIn.setDuration(500L);
    slideView.setVisibility(View.VISIBLE);
    slideView.startAnimation(slideIn);

    keyView.startAnimation(scaleOutAnimation);
  }
}
