package anim;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Empty callbacks for both a view animation and an animator, so a caller overrides only the ones
 * it needs, whichever kind of animation it listens to.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener, Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
