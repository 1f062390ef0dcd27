package app.access

import android.app.KeyguardManager
import android.content.Context

/**
 * Mobile keys are only offered on a device protected by a screen lock (PIN, pattern, password or
 * biometrics); BleScanner doesn't scan otherwise.
 */
class SecurityChecker(private val context: Context) {

    fun isSecurityEnabled(): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isDeviceSecure
    }
}
