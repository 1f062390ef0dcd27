package animation;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Shrinks a view to half its size around its centre and keeps it there.
 */
public class ScaleDownAnimation extends ScaleAnimation {

  public ScaleDownAnimation(View view) {
    super(1.0F, 0.5F, 1.0F, 0.5F, view.getWidth() / 2.0F, view.getHeight() / 2.0F);
    setDuration(500L);
    setFillAfter(true);
  }
}
