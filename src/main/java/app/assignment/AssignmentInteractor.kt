package app.assignment

import app.builder.AssignmentListBuilder
import app.errors.ErrorCode as RestErrorCode
import app.model.ErrorCode
import app.model.ErrorConverter
import app.model.ErrorDomain
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import poll.AssignmentPollRepository

/**
 * Interactor class responsible for fetching and processing assignment data.
 *
 * This class fetches data through a repository, processes the response,
 * and returns the data either successfully or with an error.
 *
 * It interacts with the [AssignmentPollRepository] to fetch assignments, and processes the
 * results with error handling for missing data.
 */
class AssignmentInteractor(private val assignmentRepository: AssignmentPollRepository)  {

    /**
     * Maps the results of an assignment fetch operation to either a successful response
     * or an error response.
     *
     * It checks if the response contains data, and if it does, it builds a list
     * of assignments. If the data is missing, it returns a failure response
     * with a RESOURCE_NOT_FOUND error.
     *
     * @param resultFromAssignment The result of the assignment fetch operation, which could
     *                              either contain data or an error.
     * @return An [ApiResult] containing the processed list of assignments or an error.
     */
    private fun mapResponse(resultFromAssignment: ApiResult<List<CloudAssignment>>): ApiResult<List<CloudAssignment>> {
        // Errors take priority: a result flagged as an error is passed on with its data dropped,
        // even if data was also set.
        return if (resultFromAssignment.isError) {
            // If the response contains an error, return it directly
            ApiResult(data = null, error = resultFromAssignment.error)
        } else {
            // If there is data, build and return the assignment list
            if (resultFromAssignment.data != null) {
                // The `!!` relies on the null check just above. The data returned is the builder's
                // output, not the repository list as received.
                val assignmentList = AssignmentListBuilder()
                    .setItems(resultFromAssignment.data!!) // Set the retrieved assignments
                    .build()
                ApiResult(data = assignmentList, error = null) // Wrap it in a successful result
            } else {
                // If data is missing, return a failure result with error
                ApiResult(data = null, error = ErrorConverter.fromRestClientException(RestClientException(RestErrorCode.RESOURCE_NOT_FOUND)))
            }
        }
    }


    /**
     * Fetches the assignments from the repository and processes the response.
     *
     * This function fetches the assignments asynchronously and maps the result into
     * a successful or error [ApiResult].
     *
     * @return An [ApiResult] wrapping a list of [CloudAssignment] or an error in case of failure.
     */
    suspend fun findAssignments(): ApiResult<List<CloudAssignment>> {
        // Fetch assignments from the repository and process the response
        return mapResponse(assignmentRepository.fetchAssignment())
    }


    /**
     * Fetches the assignments from the repository and processes the response.
     * If the request does not complete within 25 seconds, returns an [ErrorCode.UNKNOWN] error
     * caused by the [TimeoutCancellationException].
     *
     * @return An [ApiResult] wrapping a list of [CloudAssignment] or an error in case of failure.
     */
    suspend fun fetchAssignmentsWithTimeout(): ApiResult<List<CloudAssignment>> {
        // Only the timeout is caught here. Other exceptions from the fetch, including cancellation
        // of the caller, still propagate.
        return try {
            // The limit is 25000 ms, i.e. 25 s. It can only interrupt the fetch at a suspension
            // point, since mapResponse itself does not suspend.
            withTimeout(25000L) {
                mapResponse(assignmentRepository.fetchAssignment())

            }
        }catch (e: TimeoutCancellationException){
            // A timeout becomes an UNKNOWN error in the AAHMA_API domain, keeping the original
            // exception as its cause. Callers see an error result instead of a cancelled
            // coroutine.
            ApiResult(
                data = null,
                error = HMAException(
                    ErrorDomain.AAHMA_API,
                    ErrorCode.UNKNOWN,
                    e
                )
            )
        }
    }

    /**
     * Fetches a specific assignment by its ID from the repository.
     *
     * This method returns the result of the assignment fetch operation, which could
     * either contain the assignment data or an error.
     *
     * @param assignmentId The ID of the assignment to fetch.
     * @return An [ApiResult] wrapping a list of assignments or an error.
     */
    suspend fun findAssignmentById(assignmentId: String): ApiResult<List<CloudAssignment>> {
        // Fetch the assignment by its ID
        return assignmentRepository.sendPollAnswer(assignmentId)
    }
}
