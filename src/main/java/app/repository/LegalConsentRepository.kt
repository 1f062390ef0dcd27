/*
 * Fetches the legal-consent versions and submits the guest's acceptance. fetchLegalConsentVersion
 * stores the server EULA and privacy-policy versions in LegalConsentStore and posts the outcome to
 * consentStatus. updateLegalConsent reads those stored versions back as its payload, so it sends
 * whatever a prior fetch stored. A successful update returns the ApiResult from
 * AtomLinkPoller.poll rather than the immediate response.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.GetLegalConsentVersionAPI
import app.network.api.UpdateLegalConsentVersionAPI
import app.requests.EulaAcceptRequest
import app.http.HttpResponse
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.LegalConsentVersion
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences

class LegalConsentRepository(
    private val getLegalConsentVersionAPI: GetLegalConsentVersionAPI,
    private val updateLegalConsentVersionAPI: UpdateLegalConsentVersionAPI,
    private val pollAtomLinkRepository: AtomLinkPoller,
    private val applicationStorage: SessionPreferences,
    private val legalConsentStorage: LegalConsentStore
) {

    private val mutableConsentStatus: MutableLiveData<ApiResult<Any?>> = MutableLiveData()

    val consentStatus: LiveData<ApiResult<Any?>>
        get() = mutableConsentStatus

    /**
     * Returns nothing: both success and failure reach callers only through consentStatus.
     */
    suspend fun fetchLegalConsentVersion() {
        val requestExecutor = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                return getLegalConsentVersionAPI.getLegalConsentVersion()
            }
        }

        val httpResult = requestExecutor.request()

        if (!httpResult.hasError()) {
            // Only the server versions are stored; the accepted (app) versions change when the
            // guest accepts. Null data sets both to null.
            legalConsentStorage.setServerEulaConsentVersion((httpResult.data as LegalConsentVersion?)?.eulaVersion)
            legalConsentStorage.setServerPrivacyPolicyVersion((httpResult.data as LegalConsentVersion?)?.privacyPolicyVersion)

            // A new result is posted with the data and a null error, rather than reposting
            // httpResult itself.
            mutableConsentStatus.postValue(ApiResult(httpResult.data, null))
        } else {
            // On failure the data is dropped and only the error is posted; the stored server
            // versions keep their previous values.
            mutableConsentStatus.postValue(ApiResult(null, httpResult.error))
        }
    }

    /**
     * Unlike the fetch, this returns its result directly and posts nothing to consentStatus.
     */
    suspend fun updateLegalConsent(): ApiResult<Any?> {
        // The payload is read once from the server EULA and privacy-policy versions before the request
        // runs.
        val payload = EulaAcceptRequest(
            legalConsentStorage.getServerEulaConsentVersion(),
            legalConsentStorage.getServerPrivacyPolicyVersion()
        )

        val requestExecutor = object : RequestExecutor() {
            override suspend fun execute(): HttpResponse {
                // The guest and app-instance ids are read when the request runs, while the payload
                // versions were read earlier, before the executor was built.
                return updateLegalConsentVersionAPI.updateLegalConsentVersion(
                    applicationStorage.guestId,
                    applicationStorage.appInstanceId,
                    payload
                )
            }
        }

        val httpResult = requestExecutor.request()

        // An error comes back as an ApiResult carrying only that error, and no polling happens.
        return if (httpResult.hasError()) {
            ApiResult(null, httpResult.error)
        } else {
            // On success the data is taken as an AtomLinkResponse and handed to poll, with
            // LegalConsentVersion as the expected result type; that poll result becomes this
            // method's result.
            pollAtomLinkRepository.poll(
                LegalConsentVersion::class.java,
                httpResult.data!! as AtomLinkResponse
            )
        }
    }

}
