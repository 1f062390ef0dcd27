/*
 * Chains fades: set as the end listener of one view's animation, it keeps that view shown and then
 * shows the next view and fades it in.
 */
package animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import anim.AnimationListenerAdapter;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Ends the fade of the fading view: it stays shown and the next view fades in.
 */
public class FadeInEndListener extends AnimationListenerAdapter {

  private final View fadingView;
  private final View nextView;
  private final Context context;

  public FadeInEndListener(View fadingView, View nextView, Context context) {
    this.fadingView = fadingView;
    this.nextView = nextView;
    this.context = context;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    fadingView.setVisibility(View.VISIBLE);
    nextView.setVisibility(View.VISIBLE);
    // The fade_in resource is loaded again at each end, so every run starts with a new animation
    // and none share state.
    nextView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
  }
}
