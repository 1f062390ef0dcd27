package access

import android.content.Context
import android.content.res.Resources
import app.access.ResourceUtils

/**
 * The resources in the language the user picked in the app.
 */
fun Context.resourcesOf(): Resources = ResourceUtils.getResources(this)
