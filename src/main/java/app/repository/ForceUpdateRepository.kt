package app.repository

import androidx.lifecycle.p_2
import androidx.lifecycle.r_2
import app.network.api.ForceUpdateAPI
import app.retry.ApiResult

class ForceUpdateRepository(
    private val forceUpdateAPI: ForceUpdateAPI
) {

    /**
     * Only this class writes the status; forceUpdateStatus exposes it read-only as p_2.
     */
    private val mutableForceUpdateStatus: r_2<ApiResult> = r_2()

    val forceUpdateStatus: p_2<ApiResult>
        get() = mutableForceUpdateStatus

    suspend fun checkForceUpdate() {
        val requestExecutor = object : RequestExecutor() {
            override suspend fun execute(): ApiResult {
                return forceUpdateAPI.fetchForceUpdateStatus(
                    "GENERIC",
                    "ANDROID",
                    "HOTEL",
                    "4.15.1"
                )
            }
        }

        val httpResult = requestExecutor.request()

        // The result is published whether or not it holds an error, so observers must check it.
        mutableForceUpdateStatus.j(httpResult)
    }

}
