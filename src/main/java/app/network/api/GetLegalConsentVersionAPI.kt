package app.network.api

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.LegalConsentVersion
import retrofit2.Response
import retrofit2.http.GET

/**
 * Reads the EULA and privacy-policy versions the backend currently requires.
 */
interface GetLegalConsentVersionAPI {

    @GET("/consent-version")
    suspend fun getLegalConsentVersion(): Response<LegalConsentVersion>
}
