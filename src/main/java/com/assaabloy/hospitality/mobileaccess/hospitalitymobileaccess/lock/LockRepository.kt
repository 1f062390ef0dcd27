/*
 * Sends battery statuses from the per-hotel lock map to the server. reportBatteryStatus turns each
 * hotel's stored locks into DoorBatteryReport entries and launches one IO coroutine per hotel.
 * That coroutine posts the reports, then deletes the hotel from storage. Calls return at once, and
 * failures are only logged through LockExceptionHandler.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock

import app.http.HttpResponse
import app.repository.RequestExecutor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class LockRepository(
    private val lockInfoAPI: LockInfoApi,
    private val lockInfoStorage: LockInfoStorage
) {
    /**
     * Registered under CoroutineExceptionHandler.Key, so each scope built below uses it for
     * uncaught sync failures instead of the thread's default handler.
     */
    private val syncScope: CoroutineExceptionHandler = LockExceptionHandler(CoroutineExceptionHandler.Key)

    private suspend fun syncLocks(hotelId: String, reports: List<DoorBatteryReport>){
        object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return lockInfoAPI.sendBatteryReports(hotelId, reports)
            }
        }.request()
        // Runs only after request() returns; if it throws, the hotel's locks stay stored and are
        // sent again on the next report.
        lockInfoStorage.removeHotelLocks(hotelId)
    }

    fun reportBatteryStatus() {
        val hotelMap = lockInfoStorage.getHotelLockMap()
        if(hotelMap == null || hotelMap.isEmpty()) {
            return
        }
        hotelMap.forEach { entry ->
            val hotelId = entry.key
            val reports = mutableListOf<DoorBatteryReport>()
            entry.value.forEach {lockInfo ->
                val batteryStatus = lockInfo.batteryStatus
                val doorId = lockInfo.doorId
                val roomNumber = lockInfo.roomNumber
                // A null doorId or roomNumber, or a non-numeric doorId, throws and drops only that
                // lock: doorId "12" becomes 12, while "A12" is logged and skipped.
                try {
                    val report = DoorBatteryReport(
                        Integer.parseInt(doorId!!),
                        roomNumber!!,
                        batteryStatus.name
                    )
                    reports.add(report)
                } catch (e: Exception) {
                    Timber.tag("batteryStatusReport").d("Couldn't parse door id or room number")
                }
            }
            val coroutineScope =
                CoroutineScope(Dispatchers.IO.plus(syncScope))
            // A hotel whose locks were all skipped still gets a request, with an empty report
            // list.
            coroutineScope.launch { syncLocks(hotelId, reports) }
        }
    }

    private class LockExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Only logs the error; the failed hotel's data is left in storage.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag("LockRepository").e(exception)
        }
    }
}
