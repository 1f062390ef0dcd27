/*
 * Builds a Feedback from the user's text plus fixed platform and app fields, submits it through
 * the repository on viewModelScope, and publishes the resulting ApiResult through state. The
 * coroutine is tied to the ViewModel's lifetime.
 */
package app.feedback

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.retry.ApiResult
import kotlinx.coroutines.launch

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : ViewModel() {

    private val mutableState by lazy { MutableLiveData<ApiResult<Unit>>() }
    val state: LiveData<ApiResult<Unit>> get() = mutableState

    fun submitFeedback(feedbackText: String) {
        viewModelScope.launch {
            // osVersion carries the numeric SDK level, not a release name; the ApiResult is posted
            // only after the repository's submit and poll finish.
            mutableState.postValue(
                feedbackRepository.submitFeedback(
                    Feedback(
                        text = feedbackText,
                        platform = "Android",
                        osVersion = Build.VERSION.SDK_INT.toString(),
                        applicationName = "HOSPITALITY",
                        applicationVersion = "4.15.1",
                        dataVersion = 1
                    )
                )
            )
        }
    }
}
