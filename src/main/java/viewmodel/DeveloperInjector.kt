package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lorvotor.endpoint2.EndpointViewModel
import app.model.ErrorCode
import app.model.HMAExceptionBuilder
import app.registration.RegistrationService
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import kotlinx.coroutines.launch

/**
 * The settings screen's unregister steps: the app instance removed at the backend, then the
 * endpoint's unregister and its result, then completing it on this device (registration state,
 * check-in alarm), and the fallback of clearing the local data.
 */
class DeveloperInjector(
    private val endpointViewModel: EndpointViewModel,
    private val applicationState: ApplicationStateStore,
    private val registrationService: RegistrationService
) : ViewModel() {

    private val unregisterResult = MediatorLiveData<ApiResult<Unit>>()
    private val unregisterMessage = MutableLiveData<ApiResult<Nothing>>()
    private val unregisterState = MutableLiveData<ApiResult<Unit>>()

    init {
        // The endpoint was removed at once: its storage is cleared already.
        unregisterResult.addSource(endpointViewModel.getEnrollState()) {
            unregisterResult.value = ApiResult(Unit, null)
        }
        // The endpoint was removed through the SDK's own unregister, or that failed.
        unregisterResult.addSource(endpointViewModel.getUnregisterState()) { result: ApiResult<*> ->
            unregisterResult.value = ApiResult(null, result.error)
        }
    }

    fun unregisterResult(): LiveData<ApiResult<Unit>> = unregisterResult

    fun unregisterMessage(): LiveData<ApiResult<Nothing>> = unregisterMessage

    fun unregisterState(): LiveData<ApiResult<Unit>> = unregisterState

    /**
     * The backend is told first, while the session that the endpoint's unregister clears still
     * holds the guest, app instance and token. If it refuses or can't be reached, the screen offers
     * to clear the app's data.
     */
    fun unregister() {
        viewModelScope.launch {
            val removed = registrationService.unregister()
            if (removed.isError()) {
                unregisterState.value = ApiResult(null, removed.error)
            } else {
                endpointViewModel.unregister()
            }
        }
    }

    /**
     * Marks the device unregistered and reports it. Data left in the stores after the endpoint's
     * clearing fails the step, so the screen offers to clear the app's data instead.
     */
    fun completeUnregister() {
        endpointViewModel.cancelNotifications()
        applicationState.setState(ApplicationStateStore.RegistrationState.UNREGISTERED)
        unregisterMessage.value = ApiResult(null, null)
        unregisterState.value = if (endpointViewModel.hasReservationsOrAssignments()) {
            ApiResult(null, HMAExceptionBuilder().setErrorCode(ErrorCode.UNKNOWN).build())
        } else {
            ApiResult(Unit, null)
        }
    }

    /**
     * Leaves the device unregistered before the system wipes the app's data.
     */
    fun clearData() {
        applicationState.setState(ApplicationStateStore.RegistrationState.UNREGISTERED)
    }
}
