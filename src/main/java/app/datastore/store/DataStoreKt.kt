package app.datastore.store

import K4.a_2
import L.e_2
import S4.I_2
import S4.J_2
import S4.O0_2
import S4.X_2
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import app.datastore.corruption.CorruptionHandlerAdapter

/**
 * Returns a delegate only; the store is built on first property access. By default there is no
 * corruption handler and no migrations.
 */
public fun createDataStore(
    name: String,
    corruptionHandler: CorruptionHandlerAdapter<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = EmptyMigrationsProducer,
    scope: I_2 =
        J_2.a(
            X_2
                .b()
                .h0(O0_2.b()),
        ),
): a_2<Context, e_2<Preferences>> {
    return PreferencesDataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
}
