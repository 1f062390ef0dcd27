/*
 * Drives the dialogs shown while the mobile endpoint is removed: a confirmation prompt, then one
 * progress fragment created with the controller and shown under a fixed tag. The fragment's retry
 * and continue actions reach the supplied listener as onNegative and onPositive. dismissAndExit
 * closes the fragment and restarts the app at StartActivity in a cleared task.
 */
package app.booking.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity

class UninstallProgressController(
    private val activity: AppCompatActivity,
    private val onProgressChangedListener: UninstallProgressFragment.ProgressListener
) {
    private val dialogTag = "uninstall_endpoint_progress_dialog"
    private val progressDialogHelper = DialogHelper()
    private val dialogFragment = UninstallProgressFragment.create(onProgressChangedListener)

    class UninstallProgressFragment : ProgressStatusFragment() {
        companion object Factory {
            fun create(onProgressChangedListener: ProgressListener): UninstallProgressFragment =
                UninstallProgressFragment().also { it.listener = onProgressChangedListener }
        }

        // Set only by the factory. An instance the system recreates through the no-argument
        // constructor keeps it null, so the safe calls below then do nothing.
        private var listener: ProgressListener? = null

        override fun onRetry() {
            listener?.onNegative()
        }

        override fun onContinue() {
            listener?.onPositive()
        }

        interface ProgressListener {

            fun onPositive()

            fun onNegative()
        }

    }

    private fun launchStartActivity() = activity.run {
        // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so StartActivity
        // becomes the only one and Back cannot return to this screen.
        Intent(this, StartActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        ).also { intent ->
            startActivity(intent)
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

    fun showProgress() {
        progressDialogHelper.showDialog(
            activity.supportFragmentManager,
            dialogFragment,
            dialogTag
        )
        // The waiting text is set after the fragment is handed to DialogHelper to be shown.
        dialogFragment.showWaiting(R.string.removing_mobile_endpoint)
    }

    fun dismissAndExit() {
        dialogFragment.dismiss()
        launchStartActivity()
    }
}
