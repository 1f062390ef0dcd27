/*
 * Drives the lock-feedback dialogs from the action strings passed to onLockEvent. A scan start
 * shows a progress dialog and a failure dismisses it. Received feedback dismisses it, reports
 * stored battery statuses through the injected LockRepository, then shows a result dialog. The
 * caller must set lockFeedbackResult before the feedback event arrives.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock

import androidx.appcompat.app.AppCompatActivity
import app.access.ResourceUtils
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import javax.inject.Inject

class LockFeedbackHandler(private val activity: AppCompatActivity) {

    private val dialogHelper: DialogHelper = DialogHelper()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so set it
     * before the feedback-received action is handled.
     */
    lateinit var lockFeedbackResult: LockStatusResolver

    @Inject
    lateinit var lockRepository: LockRepository

    /**
     * The activity's application must be an HmaApplication or the cast throws; injection here
     * fills lockRepository before any event is handled.
     */
    init {
        (activity.application as HmaApplication)
            .hmaApplicationComponent
            .inject(this)
    }

    fun onLockEvent(intentAction: String) {
        // Actions other than these three do nothing.
        when (intentAction) {
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED" -> {
                dialogHelper.showLockFeedbackProgressDialog(activity.supportFragmentManager)
            }
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_FAILED" -> {
                dialogHelper.dismissDialog(activity.supportFragmentManager, "tag_lock_feedback_progress_dialog")
            }
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED" -> {
                dialogHelper.dismissDialog(activity.supportFragmentManager, "tag_lock_feedback_progress_dialog")

                // Fetch text resource for result and display result dialog
                var labelResource = lockFeedbackResult.getNotIssuedMessageResId(activity.applicationContext)
                // -1 means no message; the not-issued message wins, and the general one is used
                // only when it is absent.
                if (labelResource == -1) {
                    labelResource = lockFeedbackResult.getMessageResId()
                }
                // If neither source gives a resource, the result dialog gets an empty label.
                var localizedLabel = ""
                if (labelResource != -1) {
                    val resources = ResourceUtils.getResources(activity)
                    localizedLabel = resources.getString(labelResource)
                }

                // Send the stored lock battery statuses to the server
                lockRepository.reportBatteryStatus()

                dialogHelper.showLockFeedbackResultDialog(
                    activity.supportFragmentManager,
                    lockFeedbackResult,
                    lockFeedbackResult.getFeedbackType().toString(),
                    localizedLabel
                )
            }
        }
    }
}
