package app.access;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * Utility class for controlling circular reveal animation.
 */
public abstract class RevealAnimator {

    /**
     * Reveals the view from provided anchor coordinates.
     *
     * @param target      view to be shown with circular reveal animation.
     * @param duration    length of animation.
     * @param anchorCtr   x coordinate of the reveal centre.
     * @param centerLefty y coordinate of the reveal centre.
     */
    public static void showWithCircularReveal(final View target, final int duration, final float anchorCtr, final float centerLefty) {

        // The reveal waits for a layout pass, because getHeight() is 0 before measurement and the
        // radius would be zero.
        final ViewTreeObserver viewTreeObserver = target.getViewTreeObserver();
        // Without a live observer the animation is skipped and visibility is left as it was.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            // Kept invisible until layout, so the view does not appear fully drawn before the
            // reveal starts.
            target.setVisibility(View.INVISIBLE);
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    target.setVisibility(View.VISIBLE);

                    // Radius grows from 0 to the view height; the centre coordinates are truncated
                    // to int.
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(target, (int) anchorCtr, (int) centerLefty, 0,
                                    target.getHeight());
                    anim.setDuration(duration);
                    anim.start();
                    // Removed after the first call so later layouts do not restart the reveal. The
                    // observer is fetched again because the captured one may no longer be alive.
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Delays shared element transition until the decor view is about to be drawn for the first time.
     *
     * @param activity activity whose transition is deferred.
     */
    public static void deferPostponedTransition(final Activity activity) {

        androidx.core.app.ActivityCompat.postponeEnterTransition(activity);
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removed first so this runs once. Returning true lets the frame draw.
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        androidx.core.app.ActivityCompat.startPostponedEnterTransition(activity);
                        return true;
                    }
                }
        );
    }

    /**
     * Hides the view specified with the same reveal animation.
     *
     * @param target      view to be hidden.
     * @param duration    length of animation.
     * @param anchorCtr   x coordinate of the reveal centre.
     * @param centerLefty y coordinate of the reveal centre.
     */
    public static void hideWithCircularReveal(final View target, final int duration, final float anchorCtr, final float centerLefty) {

        // Shrinks from the view height to 0. The view stays visible while the animation plays and
        // is hidden only when it ends.
        Animator anim =
                ViewAnimationUtils.createCircularReveal(target, (int) anchorCtr, (int) centerLefty, target.getHeight(), 0);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                target.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
    }
}
