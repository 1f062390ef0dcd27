package animation;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Scales a view out of sight around its centre and keeps it hidden at the end.
 */
public class ScaleOutAnimation extends ScaleAnimation {

  public ScaleOutAnimation(View view) {
    super(1.0F, 0.0F, 1.0F, 0.0F, view.getWidth() / 2.0F, view.getHeight() / 2.0F);
    setDuration(500L);
    setFillAfter(true);
  }
}
