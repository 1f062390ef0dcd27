/*
 * Persists the shared correlation ID in the lock_info_storage preferences: restoreCorrelationId
 * loads a saved value into CorrelationIdHolder, and saveCorrelationId writes the holder's current
 * value back.
 */
package app.network

import android.content.Context
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PreferenceStore

class CorrelationIdStorage(private val context: Context) : PreferenceStore(context) {
    override fun getPreferencesName(): String {
        return "lock_info_storage"
    }

    private val correlationIdKey: String = "mobile_access_correlation_id"

    fun restoreCorrelationId() {
        val storedId = getString(correlationIdKey)
        // An empty stored value leaves the holder as it is, so the next request generates a new
        // ID.
        if (storedId.isNotEmpty()) {
            CorrelationIdHolder.setCorrelationId(storedId)
        }
    }

    fun saveCorrelationId() {
        putString(correlationIdKey, CorrelationIdHolder.correlationId)
    }
}
