/*
 * Default migrations producer: a singleton function that ignores its Context and returns an empty
 * list, so stores are created with no migrations.
 */
package app.datastore.store

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

internal object EmptyMigrationsProducer : (Context) -> List<DataMigration<Preferences>> {
    private fun produceEmptyMigrations(context: Context): List<DataMigration<Preferences>> = emptyList()
    override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return produceEmptyMigrations(context)
    }
}
