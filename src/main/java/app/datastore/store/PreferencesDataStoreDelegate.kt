/*
 * The first read of the property builds the store once under a lock and caches it in a volatile
 * field. Later reads skip the lock. The cache is per delegate, not per Context: whichever Context
 * reads first decides the application context used, and every later reader gets that same store.
 */
package app.datastore.store

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Property delegate that lazily creates the preferences store for [name]
 * on first access and keeps returning that single cached instance.
 **/
public class PreferencesDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile so that the unlocked read in getValue sees a store published by another thread
     * under the lock.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock: Any = Any()

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>,
    ): DataStore<Preferences> {
        // Double-checked locking: the fast path returns the cached store, and only a miss takes
        // the lock and checks again.
        return cachedDataStore ?: run {
            synchronized(lock) {
                if (cachedDataStore == null) {
                    // The migrations and the file lambda get the application context rather than
                    // the Context the property was read on.
                    val applicationContext = thisRef.applicationContext

                    cachedDataStore =
                        PreferenceDataStoreFactory.create(
                            corruptionHandler,
                            produceMigrations.invoke(applicationContext),
                            scope,
                        ) {
                            // The factory calls this lambda to locate the file, e.g. name
                            // "settings" gives settings.preferences_pb.
                            applicationContext.preferencesFile(name)
                        }
                }
                // Not null here: either this block just assigned it or an earlier lock holder did.
                cachedDataStore!!
            }
        }
    }
}
