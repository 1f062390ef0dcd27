/*
 * Drives the dialogs for unregistering: a confirmation prompt, then one progress fragment that is
 * created with the controller and shown under a fixed tag. That fragment moves through waiting,
 * complete and error states, and its retry and continue actions reach the supplied listener.
 * showProgress, showMessage and showError all reuse this one instance, so after showProgress the
 * latter two update the dialog already on screen instead of opening new ones.
 */
package app.booking.ui

import androidx.appcompat.app.AppCompatActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException

class UnregisterProgressController(
    private val activity: AppCompatActivity,
    private val onProgressChangedListener: UnregisterProgressFragment.ProgressListener
) {
    private val dialogTag = "unregister_progress_dialog"
    private val progressDialogHelper = DialogHelper()
    private val dialogFragment = UnregisterProgressFragment.create(onProgressChangedListener)

    class UnregisterProgressFragment : ProgressStatusFragment() {
        companion object Factory {
            fun create(onProgressChangedListener: ProgressListener): UnregisterProgressFragment =
                UnregisterProgressFragment().also { it.listener = onProgressChangedListener }
        }

        interface ProgressListener {

            fun onPositive()
            fun onNegative()

        }

        // Assigned only through the factory. A system-recreated instance keeps it null, and the
        // safe calls below then do nothing.
        private var listener: ProgressListener? = null

        override fun onRetry() {
            listener?.onPositive()
        }

        override fun onContinue() {
            listener?.onNegative()
        }

    }

    fun dismiss() {
        dialogFragment.dismiss()
    }

    fun showConfirmation(dialogEventCallback: ViewClickListener) {
        progressDialogHelper.showErrorDialog(
            activity.supportFragmentManager,
            activity.getString(R.string.are_you_sure),
            false,
            dialogEventCallback
        )
    }

    fun showMessage() {
        dialogFragment.showComplete(R.string.you_have_been_unregistered)
    }

    fun showProgress() {
        progressDialogHelper.showDialog(
            activity.supportFragmentManager,
            dialogFragment,
            dialogTag
        )
        dialogFragment.showWaiting(R.string.go)
    }

    fun showError(error: HMAException) {
        // ErrorMessageMapper picks the string resource id for the exception, with
        // error_updating_endpoint passed alongside it.
        val errorMessageId = ErrorMessageMapper(activity).getErrorMessageId(
            error,
            R.string.error_updating_endpoint
        )
        dialogFragment.showError(errorMessageId)
    }
}
