/*
 * Base for dialog fragments that show a status message with an icon and a text color. newInstance
 * packs the message, color and image into the given fragment's arguments and returns that same
 * fragment; subclasses supply the listener and message setters.
 */
package app.booking.ui;

import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * <pre>
 * Message fragment that displays a feedback status message.
 * </pre>
 */
public abstract class BaseMessageFragment extends StyledDialogFragment {
  //
  // Public API
  //

  public static BaseMessageFragment newInstance(
      final BaseMessageFragment fragmentObject,
      final String message,
      @ColorRes final int textColor,
      @DrawableRes final int imageResource) {

    // The keys "colorRes", "imageRes" and "text" must match the ones MessageFragment reads back in
    // onCreateView.
    final Bundle arguments = new Bundle();
    arguments.putInt("colorRes", textColor);
    arguments.putInt("imageRes", imageResource);
    arguments.putString("text", message);
    fragmentObject.setArguments(arguments);

    return fragmentObject;
  }

  public abstract void setListener(final ViewClickListener clickListener);

  public abstract void setMessage(final String message);
}
