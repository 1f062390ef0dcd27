/*
 * Shows and dismisses the app's dialog fragments, each under a fixed tag so that a tag already
 * present is not shown again. Every show path ends in showDialog, which looks the tag up with
 * findDialog and shows only when nothing is found. The error and retry dialogs instead reuse a
 * found fragment by updating its message and listener. Lock feedback uses two tags in turn, and
 * showing progress first dismisses any result dialog.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import app.booking.ui.AppSettingsFragment;
import app.booking.ui.BaseMessageFragment;
import app.booking.ui.BluetoothPermissionFragment;
import app.booking.ui.BluetoothPromptFragment;
import app.booking.ui.CheckTimeDialogFragment;
import app.booking.ui.HotelInfoFragment;
import app.booking.ui.LicenseFragment;
import app.booking.ui.LoadingFragment;
import app.booking.ui.LocationSettingsFragment;
import app.booking.ui.LockStatusFragment;
import app.booking.ui.MessageFragment2;
import app.booking.ui.OptionsFragment;
import app.booking.ui.RegistrationFailedFragment;
import app.booking.ui.ViewClickListener;

import app.model.ErrorCode;
import app.model.FeedbackType;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.joda.time.DateTime;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver;

public class DialogHelper {
    /**
     * One shared factory builds the error and retry fragments for every helper instance.
     */
    private static final ErrorDialogFactory dialogFactory = new ErrorDialogFactory();

    public void dismissDialog(FragmentManager fragmentManager, String tag) {
        DialogFragment dialog = findDialog(fragmentManager, tag);
        if (dialog != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would
            // throw after the activity has saved its state.
            dialog.dismissAllowingStateLoss();
        }
    }

    public DialogFragment findDialog(FragmentManager fragmentManager, String tag) {
        if (fragmentManager != null) {
            try {
                return (DialogFragment) fragmentManager.findFragmentByTag(tag);
            } catch (ClassCastException e) {
                return null;
            }
        }

        // A null manager also counts as no dialog found.
        return null;
    }

    public void showBluetoothDialog(FragmentManager fragmentManager) {
        BluetoothPromptFragment dialog = new BluetoothPromptFragment();
        showDialog(fragmentManager, dialog, "tag_bluetooth_dialog");
    }

    public void showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        // The lookup sees only fragments already added, since show only queues the add; two calls
        // before it runs can both pass this check.
        if (findDialog(fragmentManager, tag) == null) {
            dialog.show(fragmentManager, tag);
        }
    }

    public void showErrorDialog(FragmentManager fragmentManager, String errorMessage, boolean cancelable, final ViewClickListener listener) {
        BaseMessageFragment dialog = (BaseMessageFragment) findDialog(fragmentManager, "tag_error_dialog");
        if (dialog == null) {
            dialog = dialogFactory.createErrorDialog(errorMessage, listener);
        } else {
            dialog.setMessage(errorMessage);
            dialog.setListener(listener);
        }
        // Cancelability is set on both the new and the reused fragment.
        dialog.setCancelable(cancelable);
        showDialog(fragmentManager, dialog, "tag_error_dialog");
    }

    public void showEtaDialog(FragmentManager fragmentManager, String title, DateTime checkIn, DateTime checkOut) {
        DialogFragment dialog = CheckTimeDialogFragment.newInstance(title, checkIn, checkOut);
        showDialog(fragmentManager, dialog, "tag_eta_dialog");
    }

    public void showLegalConsentDialog(FragmentManager fragmentManager) {
        LicenseFragment dialog = new LicenseFragment();
        showDialog(fragmentManager, dialog, "tag_legal_consent_dialog");
        // The add runs now, so that a second call in the same start (onStart, then the kept consent check) finds the tag.
        fragmentManager.executePendingTransactions();
    }

    public void showLocationDialog(FragmentManager fragmentManager) {
        LocationSettingsFragment dialog = new LocationSettingsFragment();
        showDialog(fragmentManager, dialog, "tag_location_dialog");
    }

    public void showLockFeedbackProgressDialog(FragmentManager fragmentManager) {
        // Clearing the result dialog first keeps an earlier outcome from showing alongside the new
        // progress dialog.
        dismissDialog(fragmentManager, "tag_lock_feedback_result_dialog");
        LoadingFragment dialog = new LoadingFragment();
        showDialog(fragmentManager, dialog, "tag_lock_feedback_progress_dialog");
    }

    public void showLockFeedbackResultDialog(FragmentManager fragmentManager, LockStatusResolver lockResult, String title, String message) {
        FeedbackType feedbackType = lockResult.getFeedbackType();
        // These two feedback types show nothing; every other type shows the result dialog with the
        // given title and message.
        if (feedbackType.equals(FeedbackType.NO_FEEDBACK) || feedbackType.equals(FeedbackType.NON_STANDARD_DATA_FORMAT)) {
            return;
        }
        // Title and message travel as fragment arguments, which Android keeps when the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putString("lock_status", title);
        args.putString("lock_status_message", message);
        LockStatusFragment dialog = new LockStatusFragment();
        dialog.setArguments(args);
        // A result dialog already present under this tag is kept, so a second result with new text
        // does not replace it.
        showDialog(fragmentManager, dialog, "tag_lock_feedback_result_dialog");
    }

    public void showPermissionDialog(FragmentManager fragmentManager) {
        BluetoothPermissionFragment dialog = new BluetoothPermissionFragment();
        showDialog(fragmentManager, dialog, "tag_permission_dialog");
    }

    public boolean handleErrorCode(ErrorCode errorCode, FragmentManager fragmentmanager) {
        // Returns true only for UNAUTHORIZED, after showing the unauthorized dialog; every other
        // code shows nothing and returns false.
        switch (errorCode) {
            case UNAUTHORIZED:
                showUnauthorizedErrorDialog(fragmentmanager);
                return true;
            default:
                return false;
        }
    }

    public void showRegistrationFailedDialog(FragmentManager fragmentmanager, String errorMessage) {
        Bundle args = new Bundle();
        args.putString("tag_registration_failed_message", errorMessage);
        RegistrationFailedFragment dialog = new RegistrationFailedFragment();
        dialog.setArguments(args);
        showDialog(fragmentmanager, dialog, "tag_registration_failed_error");
    }

    public void showRetryErrorDialog(FragmentManager fragmentManager, String errorMessage, final ViewClickListener listener) {
        // Same reuse pattern as showErrorDialog, but cancelability is not set, so a reused
        // fragment keeps its own and a new one its default.
        BaseMessageFragment dialog = (BaseMessageFragment) findDialog(fragmentManager, "tag_retry_error_dialog");
        if (dialog == null) {
            dialog = dialogFactory.createRetryErrorDialog(errorMessage, listener);
        } else {
            dialog.setMessage(errorMessage);
            dialog.setListener(listener);
        }
        showDialog(fragmentManager, dialog, "tag_retry_error_dialog");
    }

    public void showSecurityDialog(FragmentManager fragmentManager) {
        MessageFragment2 dialog = new MessageFragment2();
        showDialog(fragmentManager, dialog, "tag_security_dialog");
    }

    public void showUnauthorizedErrorDialog(FragmentManager fragmentManager) {
        HotelInfoFragment dialog = new HotelInfoFragment();
        showDialog(fragmentManager, dialog, "tag_unauthorized_error_dialog");
    }

    public void showUnregisterConfirmationDialog(FragmentManager fragmentManager) {
        OptionsFragment dialog = new OptionsFragment();
        showDialog(fragmentManager, dialog, "tag_unregister_confirmation_dialog");
    }

    public void showForceUpdateDialog(FragmentManager fragmentManager) {
        AppSettingsFragment dialog = new AppSettingsFragment();
        showDialog(fragmentManager, dialog, "tag_force_update_dialog");
    }

}
