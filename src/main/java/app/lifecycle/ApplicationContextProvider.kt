/*
 * Hands out the Application as a plain Context for callers needing one.
 */
package app.lifecycle

import android.app.Application
import android.content.Context

class ApplicationContextProvider(private val application: Application) {
    fun getContext(): Context {
        return application
    }
}
