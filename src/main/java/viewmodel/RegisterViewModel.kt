package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.DeviceInfo
import app.registration.RegistrationService
import app.retry.ApiResult
import kotlinx.coroutines.launch

/**
 * Enrolls the guest by e-mail with this device's name. The outcome of each attempt, data or error,
 * goes to registrationResult.
 */
class RegisterViewModel(private val registrationService: RegistrationService) : ViewModel() {

    private val mutableRegistrationResult: MutableLiveData<ApiResult<Any?>> = MutableLiveData()

    val registrationResult: LiveData<ApiResult<Any?>>
        get() = mutableRegistrationResult

    fun register(email: String) {
        viewModelScope.launch {
            mutableRegistrationResult.postValue(registrationService.register(email, DeviceInfo().getDeviceName2()))
        }
    }
}
