package app.network.provider

import retrofit2.Retrofit
import app.network.api.GetLegalConsentVersionAPI
import app.network.api.UpdateLegalConsentVersionAPI

// Provides Retrofit implementations of the LegalConsent APIs
class LegalConsentApiProvider {

    fun provideGetLegalConsentVersionAPI(retrofit: Retrofit): GetLegalConsentVersionAPI =
        retrofit.create(GetLegalConsentVersionAPI::class.java)

    /**
     * Nothing is cached here; each call asks the given Retrofit again, so callers decide the lifetime.
     */
    fun provideUpdateLegalConsentVersionAPI(retrofit: Retrofit): UpdateLegalConsentVersionAPI =
        retrofit.create(UpdateLegalConsentVersionAPI::class.java)

}
