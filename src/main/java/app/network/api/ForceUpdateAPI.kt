package app.network.api

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ForceUpdate
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Asks the backend whether this app version must be updated. The placeholders are filled by name,
 * so the argument order (app type, platform, accommodation type, version) differs from the URL's.
 */
interface ForceUpdateAPI {

    @GET("/app/accommodation-type/{accommodation_type}/app-type/{app_type}/platform/{platform}/version/{version}/app-update")
    suspend fun fetchForceUpdateStatus(
        @Path("app_type") appType: String,
        @Path("platform") platform: String,
        @Path("accommodation_type") accommodationType: String,
        @Path("version") version: String
    ): Response<ForceUpdate>
}
