/*
 * Runs a screen's unregister and enroll actions and exposes their outcomes as LiveData for the UI
 * to observe. unregister calls updateEndpoint in viewModelScope. When that succeeds, it cancels
 * the check-in alarm, clears every local store, marks the app UNREGISTERED and posts true to the
 * enroll state. When it fails, it falls back to a callback-based unregister whose outcome arrives
 * on the unregister state. enroll posts its ApiResult to the session state and holds the
 * unregistering flag while it runs, and canUnregister reads that flag together with the stored
 * reservations, assignments and lorvoTorState.
 */
package app.lorvotor.endpoint2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.LorvoTorEvent
import app.ble.LorvoTorState
import app.ble2.BleScanner
import app.enroll.ApplicationStorage
import app.lorvotor.endpoint.EndpointUpdater
import app.model.ErrorConverter
import app.notification.CheckInNotifier
import app.notification.MessageSyncer
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import kotlinx.coroutines.launch
import timber.log.Timber

class EndpointViewModel(
    private val reservationSyncRepository: MessageSyncer,
    private val enrollRepository: ApplicationStorage,
    private val lorvoTorRepository: EndpointUpdater,
    private val bleScanner: BleScanner,
    private val applicationStorage: SessionPreferences,
    private val lorvoTorState: LorvoTorState,
    private val registeredDeviceProperties: PushPreferences,
    private val reservationStorage: ReservationStorage,
    private val assignmentStorage: AssignmentStorage,
    private val notificationScheduler: CheckInNotifier,
    private val applicationState: ApplicationStateStore,
) : ViewModel() {
    /**
     * Each LiveData is created on first access, so every getter and poster shares one instance per
     * ViewModel.
     */
    private val sessionResult by lazy { createSessionResult() }
    private val enrollResult by lazy { createEnrollResult() }
    private val unregisterResult by lazy { createUnregisterResult() }

    // Set while an enrollment runs; blocks canUnregister().
    private var unregistering: Boolean = false

    private fun createSessionResult() : MutableLiveData<ApiResult<Any?>> {
        return MutableLiveData<ApiResult<Any?>>()
    }

    private fun createEnrollResult() : MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }

    private fun createUnregisterResult() : MutableLiveData<ApiResult<Any?>> {
        return  MutableLiveData<ApiResult<Any?>>()
    }

    /**
     * Used only after updateEndpoint reports errors; its outcome goes to unregisterResult, not
     * enrollResult.
     */
    private fun unregisterWithCallback() {
        lorvoTorRepository.unregisterCallback(
            object: MobileKeysCallback {
                override fun handleLorvoTorTransactionCompleted() {
                    Timber.tag("Unregister Endpoint").d("handleLorvoTorTransactionCompleted")
                    // Storage is wiped before the result is posted, so an observer reacting to
                    // success finds the stores already empty.
                    clearStorage()
                    // An ApiResult with neither data nor error marks success for observers of
                    // getUnregisterState.
                    unregisterResult.postValue(ApiResult(null, null))
                }

                override fun handleLorvoTorTransactionFailed(e: MobileKeysException) {
                    Timber.tag("Unregister Endpoint").d("handleLorvoTorTransactionFailed")
                    // On failure all local data is kept, and only the converted error is reported.
                    unregisterResult.postValue(ApiResult(null, ErrorConverter.fromLorvoTorException(e)))
                }
            }
        )
    }

    /**
     * Both unregister paths clear the same five stores through this one method, so they leave
     * identical empty state.
     */
    private fun clearStorage() {
        applicationStorage.clearAll()
        lorvoTorState.clear()
        registeredDeviceProperties.clearAll()
        reservationStorage.clearAll()
        assignmentStorage.clearAll()
    }

    fun unregister() {
        viewModelScope.launch {
            val result = lorvoTorRepository.updateEndpoint()
            // Scanning stops after the endpoint update whatever its outcome.
            bleScanner.stopScanning()
            if (result.hasErrors()) {
                AnalyticsTracker.trackLorvoTorError(LorvoTorEvent.UNINSTALL_ENDPOINT, result.errors)
                unregisterWithCallback()
            } else {
                AnalyticsTracker.trackLorvoTorSuccess(LorvoTorEvent.UNINSTALL_ENDPOINT)
                notificationScheduler.cancelCheckInAlarm()
                clearStorage()
                applicationState.setState(ApplicationStateStore.RegistrationState.UNREGISTERED)
                // The direct path signals completion through the enroll state by posting true, not
                // through unregisterResult.
                enrollResult.postValue(true)
            }
        }
    }

    fun getEnrollState(): LiveData<Boolean> = enrollResult

    fun hasReservationsOrAssignments(): Boolean {
        // True when at least one list has entries; no reservations and two assignments gives true,
        // while both empty gives false.
        return !(reservationStorage.reservations.isEmpty() && assignmentStorage.assignments.isEmpty())
    }

    fun syncReservation(messageCount: Int, reservationId: String) {
        reservationSyncRepository.loadLastSeenIndex(messageCount, reservationId)
    }

    fun setUnregistering(value: Boolean) {
        unregistering = value
    }

    fun canUnregister(): Boolean {
        // Needs stored reservations or assignments, an idle lorvoTorState and no running
        // enrollment.
        return hasReservationsOrAssignments() && !lorvoTorState.isBusy() && !unregistering
    }

    fun getUnregisterState(): LiveData<ApiResult<Any?>> {
        return unregisterResult
    }

    fun removeReservation(messageId: Int, reservationId: String) {
        reservationSyncRepository.updateMessageCount(messageId, reservationId)
    }

    fun cancelNotifications() {
        notificationScheduler.cancelCheckInAlarm()
    }

    fun enroll() {
        // Set before the coroutine starts, so canUnregister returns false immediately, even before
        // enroll begins.
        unregistering = true
        viewModelScope.launch {
            val result = enrollRepository.enroll()
            // Cleared before posting, so an observer of the session state no longer finds
            // canUnregister blocked by this flag.
            unregistering = false
            sessionResult.postValue(result)
        }
    }

    fun getSessionState(): LiveData<ApiResult<Any?>> {
        return sessionResult
    }
    fun isUnregistering(): Boolean {
        return unregistering
    }
}
