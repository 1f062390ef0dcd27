/*
 * Base for the app's dialog fragments. It builds a dialog with no title bar, the
 * DialogSlideAnimation window animation and a 0.6 dim behind it, and shows itself by adding itself
 * in a fragment transaction.
 */
package app.booking.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Base dialog fragment without a title bar, with a window animation and a dimmed background.
 */
public class StyledDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must come before the dialog's content is set, so it runs right
        // after super creates the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
        dialog.getWindow().setDimAmount(0.6f);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commit() is asynchronous, so the fragment is attached when the transaction executes, not
        // when show returns.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }
}
