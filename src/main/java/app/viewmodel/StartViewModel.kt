package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ble.LockHandler
import app.model.ErrorConverter
import app.retry.ApiResult
import com.assaabloy.mobilekeys.api.MobileKeysException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The start screen's load: brings the keys held on this device up to date before the first screen
 * opens. An endpoint that is not set up yet has no keys to update.
 */
class StartViewModel(private val lockHandler: LockHandler) : ViewModel() {

    private val resultData = MutableLiveData<ApiResult<Any?>>()

    val result: LiveData<ApiResult<Any?>>
        get() = resultData

    fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            val error = try {
                if (lockHandler.isEndpointSetupComplete()) {
                    lockHandler.startUpdate(UPDATE_RETRIES)
                }
                null
            } catch (e: MobileKeysException) {
                ErrorConverter.fromLorvoTorException(e)
            }
            resultData.postValue(ApiResult(null, error))
        }
    }

    private companion object {
        const val UPDATE_RETRIES = 3
    }
}
