/*
 * Submits feedback in two stages. The API call runs through a RequestExecutor, and an error from
 * that stage is returned at once. On success, the response is handed to the AtomLinkPoller, and
 * the poller's ApiResult becomes the caller's result.
 */
package app.feedback

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import app.repository.AtomLinkPoller
import app.repository.RequestExecutor
import app.http.HttpResponse
import app.retry.ApiResult

class FeedbackRepository(
    private val feedbackAPI: FeedbackApi,
    private val pollAtomLinkRepository: AtomLinkPoller
) {

    suspend fun submitFeedback(feedback: Feedback): ApiResult<Unit> {
        val result = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return feedbackAPI.submitFeedback(feedback)
            }
        }.request()

        if (result.hasError()) {
            return ApiResult(null, result.error())
        }
        // A successful submit must yield an AtomLinkResponse; any other payload type makes this
        // cast throw ClassCastException.
        val atomLinkResponse = result.data() as AtomLinkResponse
        return pollAtomLinkRepository.poll(Unit::class.java, atomLinkResponse)
    }
}
