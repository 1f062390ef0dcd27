package app.notification

import android.os.Build
import app.access.TaskProvider
import app.access.TaskSource
import app.registration.RegistrationService
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers this install's push token with the backend (the app instance's push UID and device
 * name). The token and device name are kept in PushPreferences only once the upload succeeded, so
 * a failed upload is tried again at the next first foreground.
 */
class AwaitingRouter(
    private val registrationService: RegistrationService,
    private val pushPreferences: PushPreferences
) {

    private val taskSource: TaskSource = TaskProvider()
    private val scope: CoroutineScope = CoroutineScope(taskSource.primaryTask())

    fun updateFcmToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> uploadToken(token) }
    }

    /**
     * The guest's e-mail is confirmed: this app instance now exists on the backend and takes its
     * push token.
     */
    fun onRegistrationCompleted() {
        updateFcmToken()
    }

    private fun uploadToken(token: String) {
        val deviceName = Build.MODEL
        scope.launch {
            val result = registrationService.verify(token, deviceName)
            if (result.isError()) {
                Timber.tag(TAG).e(result.error(), "Push token upload failed")
            } else {
                pushPreferences.setGcmToken(token)
                pushPreferences.setDeviceName(deviceName)
            }
        }
    }

    companion object {
        private const val TAG = "AwaitingRouter"
    }
}
