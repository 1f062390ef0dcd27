package app.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * View animations for the status icons: a fade-in for a final icon and an endless spin for the
 * progress spinner. Each returned animation is already set on the view; start() runs it, and
 * View.clearAnimation() stops it.
 */
public class FadeSpinAnimator {
    private static final long FADE_DURATION_MS = 500;
    private static final long SPIN_DURATION_MS = 1000;

    public Animation fade(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(FADE_DURATION_MS);
        view.setAnimation(animation);
        return animation;
    }

    public Animation spin(View view) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(SPIN_DURATION_MS);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.setAnimation(animation);
        return animation;
    }

    /** Spins the given view (the lock feedback spinner). */
    public Animation setTarget(View view) {
        return spin(view);
    }
}
