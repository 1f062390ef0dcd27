package app.network.api

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.AtomLinkPollResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Reads the outcome of an asynchronous operation at the location an AtomLinkResponse gave. The
 * location is passed without its leading slash and may span several path segments, so it is not
 * encoded. A non-2xx answer throws retrofit2.HttpException, which the poller retries.
 */
interface PollAtomLinkAPI {

    @GET("/{resourceLocation}")
    suspend fun pollAtomLink(
        @Path(value = "resourceLocation", encoded = true) location: String
    ): AtomLinkPollResponse
}
