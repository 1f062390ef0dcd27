package api

import app.assignment.CloudAssignment
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Staff assignments of the guest. submitAnswer asks for the key of one assignment and answers an
 * atom link to poll.
 */
interface AssignmentAPI {

    @GET("/guest/{guestId}/app-instance/{appInstance}/assignment")
    suspend fun fetchAssignment(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?
    ): Response<List<CloudAssignment>>

    @PATCH("/guest/{guestId}/app-instance/{appInstance}/assignment/{assignmentId}")
    suspend fun submitAnswer(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?,
        @Path("assignmentId") id: String
    ): Response<AtomLinkResponse>
}
