/*
 * Parses a PreferenceMap from a stream. A protobuf parse failure is rethrown as
 * CorruptionException, the exception DataStore reserves for unreadable data, with the original
 * failure kept as the cause. Other exceptions propagate unchanged.
 */
package app.datastore.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

@Suppress("UnstableApiUsage")
internal abstract class PreferencesSerializer {
    companion object {
        @Throws(CorruptionException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
