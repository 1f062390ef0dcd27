package app.network.provider

import a6.F_2
import app.network.api.GetLegalConsentVersionAPI
import app.network.api.UpdateLegalConsentVersionAPI

// Provides Retrofit implementations of the LegalConsent APIs
class LegalConsentApiProvider {

    fun provideGetLegalConsentVersionAPI(retrofit: F_2): GetLegalConsentVersionAPI =
        retrofit.b(GetLegalConsentVersionAPI::class.java)

    /**
     * Nothing is cached here; each call asks the given F_2 again, so callers decide the lifetime.
     */
    fun provideUpdateLegalConsentVersionAPI(retrofit: F_2): UpdateLegalConsentVersionAPI =
        retrofit.b(UpdateLegalConsentVersionAPI::class.java)

}
