package animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Moves a view up by its own height, so it leaves the place it was drawn in.
 */
public class TranslateYAnimation extends TranslateAnimation {

  public TranslateYAnimation(View view) {
    super(0.0F, 0.0F, 0.0F, -view.getHeight());
    setDuration(500L);
    setFillAfter(true);
  }
}
