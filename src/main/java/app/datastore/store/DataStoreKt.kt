/*
 * Builds a property delegate for a preferences DataStore; nothing is created until the property is
 * first read. By default there is no corruption handler and no migrations, and the scope runs on
 * Dispatchers.IO under a SupervisorJob.
 */
package app.datastore.store

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

public fun createDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = EmptyMigrationsProducer,
    scope: CoroutineScope =
        CoroutineScope(
            Dispatchers
                .IO
                .plus(SupervisorJob()),
        ),
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // The default scope is built per call, so each delegate made without a scope gets its own.
    return PreferencesDataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
}
