package app.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.p_2
import androidx.lifecycle.r_2
import androidx.lifecycle.viewModelScope
import app.repository.ForceUpdateRepository
import app.repository.LegalConsentRepository
import kotlinx.coroutines.launch

class ConsentViewModel(
    private val legalConsentVersionRepository: LegalConsentRepository,
    private val forceUpdateRepository: ForceUpdateRepository,
) : ViewModel() {

    fun getForceUpdateStatus(): p_2<ForceUpdateResult> {
        return forceUpdateRepository.getForceUpdateStatus()
    }

    fun getLegalConsentVersion(): p_2<Int> {
        return legalConsentVersionRepository.getConsentStatus()
    }

    fun refreshLegalConsent() {
        // Runs in viewModelScope, so the fetch is cancelled if this ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            legalConsentVersionRepository.fetchLegalConsentVersion()
        }
    }

    fun getUpdateStatus(): p_2<UpdateResult> {
        return updateState
    }

    fun checkForceUpdate() {
        viewModelScope.launch {
            // The result of updateLegalConsent is pushed into updateState, which getUpdateStatus
            // exposes to observers.
            updateState.j(legalConsentVersionRepository.updateLegalConsent())
        }
    }

    /**
     * Created on first access and then kept, so every caller of getUpdateStatus observes the same
     * instance.
     */
    private val updateState: r_2<UpdateResult> by lazy { r_2<UpdateResult>() }
}
