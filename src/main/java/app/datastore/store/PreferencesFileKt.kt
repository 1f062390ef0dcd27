/*
 * Resolves a store name to its file via dataStoreFile, adding ".preferences_pb".
 */
package app.datastore.store

import androidx.datastore.dataStoreFile
import android.content.Context
import java.io.File

public fun Context.preferencesFile(name: String): File =
    this.dataStoreFile("$name.preferences_pb")
