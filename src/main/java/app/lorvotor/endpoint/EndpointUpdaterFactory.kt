/*
 * Builds an EndpointUpdater for a lock handler with the default dispatcher and scope.
 */
package app.lorvotor.endpoint

import app.ble.LockHandler

class EndpointUpdaterFactory {

    fun createUpdater(seosLorvoTorApi: LockHandler): EndpointUpdater {
        return EndpointUpdater(seosLorvoTorApi)
    }
}
