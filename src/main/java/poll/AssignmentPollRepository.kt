/*
 * Fetches cloud assignments and submits poll answers for the stored guest and app instance, each
 * through an anonymous RequestExecutor whose execute supplies the HTTP call. Submitting is
 * two-step: the submit request runs first, and only a non-error result is passed to
 * AtomLinkPoller, whose result becomes the returned assignment list. An error from the first step
 * is returned directly and no polling happens.
 */
package poll

import api.AssignmentAPI
import app.assignment.CloudAssignment
import app.http.HttpResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import app.repository.AtomLinkPoller
import app.repository.RequestExecutor
import app.retry.ApiResult

class AssignmentPollRepository(
    private val assignmentAPI: AssignmentAPI,
    private val applicationStorage: SessionPreferences,
    private val pollAtomLinkRepository: AtomLinkPoller,
) {
    suspend fun fetchAssignment(): ApiResult<List<CloudAssignment>> {
        // guestId and appInstanceId are read each time execute runs, not when the executor is
        // built, so they always reflect the current stored values.
        val requestExecutor = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return assignmentAPI.fetchAssignment(
                    applicationStorage.guestId,
                    applicationStorage.appInstanceId,
                )
            }
        }

        // request() yields an untyped result. Because of erasure this cast does not check the
        // list's element type, so a mismatch shows up only when the elements are used.
        @Suppress("UNCHECKED_CAST")
        return requestExecutor.request() as ApiResult<List<CloudAssignment>>
    }

    suspend fun sendPollAnswer(selectedAnswer: String): ApiResult<List<CloudAssignment>> {
        val requestExecutor = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return assignmentAPI.submitAnswer(
                    applicationStorage.guestId,
                    applicationStorage.appInstanceId,
                    selectedAnswer,
                )
            }
        }
        val result: ApiResult<*> = requestExecutor.request()

        // A non-error result must hold an AtomLinkResponse. A null value throws at the !! and any
        // other type throws ClassCastException.
        return if (result.isError()) {
            // The result is rebuilt with a null value so its type matches the declared return
            // type. Only the error is carried over.
            ApiResult(null, result.error)
        } else {
            // The submit call answers with an atom link that is polled until the outcome is known
            val atomResult: ApiResult<List<CloudAssignment>> = pollAtomLinkRepository.poll(
                Unit::class.java,
                result.value!! as AtomLinkResponse,
            )
            atomResult
        }
    }
}
