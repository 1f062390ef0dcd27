package app.api

import app.requests.PushRegistrationRequest
import app.requests.UserEnrollmentRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Enrollment
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Registration
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The guest and its app instance: enrollment by e-mail, the stored guest, and the push
 * registration of this instance.
 */
interface UserApi {

    /** Creates the guest (or a new app instance of it); no Authorization header is needed. */
    @POST("/guest")
    suspend fun enroll(@Body request: UserEnrollmentRequest): Response<Registration>

    /** Reads the app instance; the body is not used by the caller. */
    @GET("/guest/{guestId}/app-instance/{appInstance}")
    suspend fun fetchUser(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?
    ): Response<Unit>

    /** Stores the push UID and device name of this app instance. */
    @GET("/guest/{guestId}/app-instance/{appInstance}/invitation")
    suspend fun fetchInvitation(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?
    ): Response<Enrollment>

    @PUT("/guest/{guestId}/app-instance/{appInstance}")
    suspend fun verify(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?,
        @Body request: PushRegistrationRequest
    ): Response<Unit>

    /** Removes this app instance (unregister); the answer's atom link is not polled. */
    @DELETE("/guest/{guestId}/app-instance/{appInstance}")
    suspend fun unregister(
        @Path("guestId") userId: String?,
        @Path("appInstance") appInstanceId: String?
    ): Response<Unit>
}
