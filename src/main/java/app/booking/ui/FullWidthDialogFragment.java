/*
 * Base dialog anchored to the bottom of the screen, using the DialogSlideAnimation window style
 * and a dim amount of 0.3 behind it. onStart then widens the window to the full screen width and
 * makes its background transparent, so only the layout's own drawing shows.
 */
package app.booking.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class FullWidthDialogFragment extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart, when the dialog and its window exist. requireDialog throws if
        // this fragment has no dialog.
        WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        requireDialog().getWindow().setAttributes(params);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
        dialog.getWindow().setDimAmount(0.3f);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
