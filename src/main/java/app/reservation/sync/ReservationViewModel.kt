/*
 * Holds reservation and key state for the UI and exposes it through LiveData. loadReservations
 * syncs through the repository, saves the reservations with their lock info, schedules a check-in
 * alarm and posts the result to keyData. issueKeys matches the keys already present to stored
 * reservations and assignments, posts whether any matched, then signals notifications.
 * requestReservationKey posts the repository's poll result to reservations.
 */
package app.reservation.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ReservationUtils
import app.access.TaskSource
import app.analytics.AnalyticsTracker
import app.analytics.LorvoTorEvent
import app.ble.LockHandler
import app.ble.MobileKeyLabelParser
import app.key.KeyFactory
import model.KeyState
import model.ReservationState
import app.model.ErrorConverter
import app.model.ErrorCode as ErrorReason
import app.notification.CheckInNotifier
import app.reservation.ReservationRepository
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysException
import kotlinx.coroutines.launch

class ReservationViewModel(
    private val seosLorvoTorApi: LockHandler,
    private val reservationRepository: ReservationRepository,
    private val reservationStorage: ReservationStorage,
    private val assignmentStorage: AssignmentStorage,
    private val lockInfoStorage: LockInfoStorage,
    private val notificationScheduler: CheckInNotifier,
    private val keyFactory: KeyFactory,
    private val dispatcherProvider: TaskSource
) : ViewModel() {

    /**
     * Set true for the span of the loadReservations coroutine; isLoading reads it.
     */
    private var loading = false
    private val keyStatusLiveData = MutableLiveData<ApiResult<Boolean>>()
    /**
     * Created on first use, either by a keyData read or by the first post from loadReservations.
     */
    private val lazyKeyLiveData = lazy { MutableLiveData<ApiResult<List<Reservation>>>() }
    private val lazyReservationLiveData = lazy { MutableLiveData<ApiResult<Any?>>() }
    private val notificationLiveData = MutableLiveData<Unit>()

    /**
     * Stored reservations are checked before assignments; the first entry that asks for a key ends
     * the search with true.
     */
    fun hasPendingKeys(): Boolean {
        reservationStorage.getReservations().forEach {
            if (it.performRequestKey()) return true
        }

        assignmentStorage.getAssignments().forEach {
            if (it.shouldRequestKey()) return true
        }

        return false
    }

    fun isLoading() = loading

    fun getKeyStatus(): LiveData<ApiResult<Boolean>> = keyStatusLiveData

    fun notifyUpdated() {
        notificationLiveData.postValue(Unit)
    }

    fun requestReservationKey(reservationId: String, seosOid: String?, isVisionline: Boolean) {
        // Runs in viewModelScope, so the poll stops when the view model is cleared; postValue lets
        // the result be delivered from any thread.
        viewModelScope.launch {
            val apiResult = reservationRepository.pollAtomLink(reservationId, seosOid, isVisionline)
            lazyReservationLiveData.value.postValue(apiResult)
        }
    }

    fun issueKeys() {
        // Runs on the dispatcher given by primaryTask.
        viewModelScope.launch(dispatcherProvider.primaryTask()) {
            try {
                // One key list is fetched and matched against every reservation and every
                // assignment.
                val appKeys = seosLorvoTorApi.listKeys()
                var keyIssued = false

                reservationStorage.getReservations().forEach {
                    val appKey: MobileKey? = MobileKeyLabelParser().findMatchingKey(
                        it.reservationId,
                        it.seosOid,
                        it.keyIssuingSystem,
                        appKeys
                    )
                    // A matched reservation gets the converted key and the ISSUED state, set on
                    // the object returned by storage.
                    if (appKey != null) {
                        it.key = keyFactory.fromMobileKey(appKey)
                        it.stateEnum = ReservationState.ISSUED
                        keyIssued = true
                    }
                }

                assignmentStorage.getAssignments().forEach {
                    // Assignments are matched as Visionline with no seosOid, using the assignment
                    // id in place of a reservation id.
                    val appKey: MobileKey? = MobileKeyLabelParser().findMatchingKey(
                        it.id,
                        null,
                        KeyIssuingSystem.VISIONLINE,
                        appKeys
                    )

                    if (appKey != null) {
                        it.assignKey(keyFactory.fromMobileKey(appKey))
                        it.applyKeyState(createKeyState(appKey, it.keyState))
                        keyIssued = true
                    }
                }

                // This is false when no key matched, which is reported as a result and not as an
                // error. The list is redrawn with the keys and the scan updated for them.
                keyStatusLiveData.postValue(ApiResult(keyIssued, null))
                notifyUpdated()
            } catch (e: MobileKeysException) {
                val exception = ErrorConverter.fromLorvoTorException(e)
                AnalyticsTracker.trackLorvoTorError(LorvoTorEvent.GET_KEYS, exception)
                keyStatusLiveData.postValue(ApiResult(false, exception))
            }
        }
    }

    private fun createKeyState(appKey: MobileKey, keyState: String): KeyState {
        // Builds the key state from the assignment's current state string, with the last flag set
        // to true.
        return KeyState.create(appKey != null, keyState, true)
    }

    val keyData: LiveData<ApiResult<List<Reservation>>> get() = lazyKeyLiveData.value
    fun loadReservations() {
        viewModelScope.launch {
            loading = true
            val apiResult = reservationRepository.syncReservations()
            if (apiResult.isError()) {
                // Only an UNAUTHORIZED error clears all stored reservations; other errors leave
                // storage as it is.
                if (apiResult.exception?.errorCode == ErrorReason.UNAUTHORIZED) {
                    reservationStorage.clearAll()
                }
            } else {
                // Null data on success saves and schedules nothing, but the result is still posted
                // below.
                apiResult.data?.let {
                    saveReservations(it)
                    scheduleNotifications()
                }
            }
            // Posted for both errors and successes, so observers of keyData see the outcome of
            // each sync.
            lazyKeyLiveData.value.postValue(apiResult)
            loading = false
        }
    }

    val notifications: LiveData<Unit> get() = notificationLiveData
    val reservations: LiveData<ApiResult<Any?>> get() = lazyReservationLiveData.value


    /**
     * Reservations are replaced before lock info is saved for the same list.
     */
    private fun saveReservations(reservations: List<Reservation>) {
        reservationStorage.replaceReservations(reservations)
        lockInfoStorage.saveLocksForReservations(reservations)
    }

    private fun scheduleNotifications() {
        // Reads back from storage after saving; when no check-in reservation is found, no alarm is
        // scheduled.
        val reservation = ReservationUtils.findCheckInReservation(reservationStorage.getReservations())
        reservation?.let {
            notificationScheduler.scheduleCheckInAlarm(reservation)
        }
    }
}
