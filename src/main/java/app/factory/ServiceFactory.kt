/*
 * Creates the task source and lock handler, passing the context, service code and LorvoTor state
 * straight to the LockHandler constructor.
 */
package app.factory

import android.content.Context
import app.access.TaskProvider
import app.access.TaskSource
import app.ble.LockHandler
import app.ble.LockServiceCodes
import app.ble.LorvoTorState

class ServiceFactory {
    fun createPlatform() : TaskSource {
        return TaskProvider()
    }
    fun createLockController(context: Context, lockServiceCode: LockServiceCodes, lorvoTorState: LorvoTorState) : LockHandler {
        return LockHandler(context, lockServiceCode, lorvoTorState)
    }
}
