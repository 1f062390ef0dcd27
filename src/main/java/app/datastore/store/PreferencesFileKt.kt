package app.datastore.store

import K.a_2
import android.content.Context
import java.io.File

/**
 * Example: name "settings" maps to the file "settings.preferences_pb".
 */
public fun Context.preferencesFile(name: String): File =
    a_2.a(this, "$name.preferences_pb")
