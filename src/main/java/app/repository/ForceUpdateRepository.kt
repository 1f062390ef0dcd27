/*
 * Asks the server for the force-update status and publishes the outcome as LiveData.
 * checkForceUpdate wraps the API call in a RequestExecutor and runs it through request(). It then
 * posts the resulting ApiResult, success or error alike, to forceUpdateStatus for observers.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.ForceUpdateAPI
import app.http.HttpResponse
import app.retry.ApiResult

class ForceUpdateRepository(
    private val forceUpdateAPI: ForceUpdateAPI
) {

    /**
     * Only this class writes the status; forceUpdateStatus exposes it read-only as LiveData.
     */
    private val mutableForceUpdateStatus: MutableLiveData<ApiResult<Any?>> = MutableLiveData()

    val forceUpdateStatus: LiveData<ApiResult<Any?>>
        get() = mutableForceUpdateStatus

    suspend fun checkForceUpdate() {
        val requestExecutor = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                // Every check sends the same four fixed arguments.
                return forceUpdateAPI.fetchForceUpdateStatus(
                    "GENERIC",
                    "ANDROID",
                    "HOTEL",
                    "4.15.1"
                )
            }
        }

        val httpResult = requestExecutor.request()

        // postValue may be called off the main thread; if two posts land before delivery,
        // observers see only the later one.
        mutableForceUpdateStatus.postValue(httpResult)
    }

}
