/*
 * Reads session settings from the app's manifest meta-data once, at construction, and uses an
 * empty Bundle when the manifest has none. Each property returns null when its key is absent, so
 * callers can tell an unset value from a stored false or zero.
 */
package sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SessionManifestConfig(context: Context) : SessionConfigSource {
    private val metaData = context.packageManager.getApplicationInfo(
        context.packageName,
        PackageManager.GET_META_DATA,
    ).metaData ?: Bundle.EMPTY

    override val sessionsEnabled
        get() = metaData.takeIf { it.containsKey(SESSION_ENABLED) }?.getBoolean(SESSION_ENABLED)

    override val samplingRate
        get() = metaData.takeIf { it.containsKey(SESSION_SAMPLING_RATE) }?.getDouble(SESSION_SAMPLING_RATE)

    override val restartTimeout
        get() = metaData.takeIf { it.containsKey(SESSION_RESTART_TIMEOUT) }?.let {
            // The value is stored as whole seconds. For example, 1800 becomes a 30-minute
            // Duration.
            it.getInt(SESSION_RESTART_TIMEOUT).toDuration(DurationUnit.SECONDS)
        }

    private companion object {
        private const val SESSION_ENABLED = "firebase_sessions_enabled"
        private const val SESSION_SAMPLING_RATE = "firebase_sessions_sampling_rate"
        private const val SESSION_RESTART_TIMEOUT = "firebase_sessions_sessions_restart_timeout"
    }
}
