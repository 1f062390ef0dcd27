package app.datastore.store

import K4.a_2
import L.e_2
import O.c_2
import O4.h_2
import S4.I_2
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import app.datastore.corruption.CorruptionHandlerAdapter

/**
 * Property delegate that lazily creates the preferences store for [name]
 * on first access and keeps returning that single cached instance.
 **/
public class PreferencesDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: CorruptionHandlerAdapter<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: I_2,
) : a_2<Context, e_2<Preferences>> {
    /**
     * Volatile so the unlocked fast-path read sees a store published by another thread.
     */
    @Volatile
    private var cachedDataStore: e_2<Preferences>? = null
    private val lock: Any = Any()

    override fun a(
        thisRef: Context,
        property: h_2,
    ): e_2<Preferences> {
        return cachedDataStore ?: run {
            synchronized(lock) {
                // Checked again under the lock because another thread may have created the store
                // while this one waited.
                if (cachedDataStore == null) {
                    // The application context is captured so the file lambda never holds the
                    // caller's possibly shorter-lived context.
                    val applicationContext = thisRef.applicationContext

                    cachedDataStore =
                        c_2.a(
                            corruptionHandler,
                            produceMigrations.invoke(applicationContext),
                            scope,
                        ) {
                            applicationContext.preferencesFile(name)
                        }
                }
                cachedDataStore!!
            }
        }
    }
}
