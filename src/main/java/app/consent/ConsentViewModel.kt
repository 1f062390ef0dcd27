/*
 * Exposes force-update and legal-consent state to a consent screen as LiveData. Fetches run in
 * viewModelScope and are cancelled when the ViewModel is cleared. The repositories publish their
 * own results, while the consent update result is posted into updateState.
 */
package app.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ForceUpdateRepository
import app.repository.LegalConsentRepository
import app.retry.ApiResult
import kotlinx.coroutines.launch

class ConsentViewModel(
    private val legalConsentVersionRepository: LegalConsentRepository,
    private val forceUpdateRepository: ForceUpdateRepository,
) : ViewModel() {

    fun getForceUpdateStatus(): LiveData<ApiResult<Any?>> {
        return forceUpdateRepository.forceUpdateStatus
    }

    fun getLegalConsentVersion(): LiveData<ApiResult<Any?>> {
        return legalConsentVersionRepository.consentStatus
    }

    fun refreshLegalConsent() {
        viewModelScope.launch {
            legalConsentVersionRepository.fetchLegalConsentVersion()
        }
    }

    fun getUpdateStatus(): LiveData<ApiResult<Any?>> {
        return updateState
    }

    fun checkForceUpdate() {
        viewModelScope.launch {
            // Calls updateLegalConsent rather than the force-update repository. postValue delivers
            // the result to getUpdateStatus observers.
            updateState.postValue(legalConsentVersionRepository.updateLegalConsent())
        }
    }

    /**
     * Created lazily on first access, so getUpdateStatus and checkForceUpdate share one instance.
     */
    private val updateState: MutableLiveData<ApiResult<Any?>> by lazy { MutableLiveData<ApiResult<Any?>>() }
}
