/*
 * Polls the reservation sync while a guest waits for confirmation, and publishes either the synced
 * reservations or an error as LiveData. A successful sync first replaces the stored reservations
 * and their lock info and schedules a check-in alarm, then posts the list. The polling job runs in
 * viewModelScope and is cancelled by stopPolling or when the ViewModel is cleared.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ReservationUtils
import app.model.ErrorCode
import app.model.ErrorConverter
import app.errors.ErrorCode as ClientErrorCode
import app.network.CorrelationIdHolder
import app.network.CorrelationIdStorage
import app.notification.CheckInNotifier
import app.reservation.ReservationRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AwaitingConfirmationViewModel(
    private val reservationStorage: ReservationStorage,
    private val lockInfoStorage: LockInfoStorage,
    private val mobileAccessCorrelationIdStorage: CorrelationIdStorage,
    private val notificationScheduler: CheckInNotifier,
    private val reservationRepository: ReservationRepository
) : ViewModel() {

    /**
     * Assigned only by startPolling; calling stopPolling, or reaching onCleared, before that
     * throws because the property is lateinit.
     */
    private lateinit var isUserAuthenticatedJob: Job

    /**
     * Both LiveData objects are created on first access; the polling loop writes to them with
     * postValue.
     */
    private val reservationsLiveData by lazy { createReservationsLiveData() }
    private val errorLiveData by lazy { createErrorLiveData() }

    val errors: LiveData<HMAException>
        get() = errorLiveData

    fun getReservations(): LiveData<List<Reservation>> {
        return reservationsLiveData
    }

    private fun createErrorLiveData(): MutableLiveData<HMAException> {
        return MutableLiveData()
    }

    private fun createReservationsLiveData(): MutableLiveData<List<Reservation>> {
        return MutableLiveData()
    }

    private fun scheduleNotificationForSelection() {
        val reservations = reservationStorage.reservations
        // No alarm is scheduled when no stored reservation qualifies for check-in.
        val reservationForSelection = ReservationUtils.findCheckInReservation(reservations)
        if (reservationForSelection != null) {
            notificationScheduler.scheduleCheckInAlarm(reservationForSelection)
        }
    }

    private fun saveReservations(reservations: List<Reservation>) {
        // Stored reservations are replaced rather than merged, and lock info is then saved for
        // that same list.
        reservationStorage.replaceReservations(reservations)
        lockInfoStorage.saveLocksForReservations(reservations)
    }

    override fun onCleared() {
        super.onCleared()
        isUserAuthenticatedJob.cancel()
    }

    fun startPolling() {
        val pollingInterval = 1000L
        isUserAuthenticatedJob = viewModelScope.launch {

            // One correlation id is fixed for the whole run: the held id is reused, or a new one
            // is created when none exists.
            val correlationId = CorrelationIdHolder.correlationId ?: CorrelationIdHolder.renew()
            var counter = 0
            // Polls while the user is unauthorized, giving up after 6000 attempts
            while (counter <= 6000) {
                // Re-applied before each sync so that every attempt in this run carries the same
                // id, even if the holder changed in between.
                CorrelationIdHolder.setCorrelationId(correlationId)
                counter++

                val result = reservationRepository.syncReservations()
                if (!result.isError()) {
                    // A non-error result is expected to carry data; a null there throws at this
                    // point.
                    saveReservations(result.data()!!)
                    scheduleNotificationForSelection()

                    // Posted only after storage and the alarm have been updated, so observers
                    // receive the list after it is saved.
                    reservationsLiveData.postValue(result.data())
                    break
                } else {
                    val error = result.error()
                    val isErrorCause = error?.errorCode

                    if (isErrorCause == ErrorCode.UNAUTHORIZED) {
                        // With the 1000 ms delay, a sync that stays unauthorized ends here on
                        // attempt 6000, after 5999 waits, which is about 100 minutes plus request
                        // time, and posts a timeout error.
                        if (counter == 6000) {
                            val exception = RestClientException(
                                ClientErrorCode.TIMEOUT_EMAIL_VERIFICATION,
                                "Email verification request timed out"
                            )
                            errorLiveData.postValue(ErrorConverter.fromRestClientException(exception))
                            break
                        }
                    } else {
                        if (error?.errorCode == ErrorCode.NETWORK) {
                            val cause = error.cause?.message
                            // A network error whose cause message contains "cancel" ends polling
                            // without posting anything.
                            if (cause != null && cause.contains("cancel"))
                                break
                        }
                        // Any other failure is posted once and stops polling; only UNAUTHORIZED
                        // keeps the loop going.
                        errorLiveData.postValue(error)
                        break
                    }
                }
                delay(pollingInterval)
            }
        }
    }

    fun stopPolling() {
        isUserAuthenticatedJob.cancel()
    }

    fun startListening() {
        // Pairs with stopListening, which saves the id that this call restores.
        mobileAccessCorrelationIdStorage.restoreCorrelationId()
    }

    fun stopListening() {
        mobileAccessCorrelationIdStorage.saveCorrelationId()
    }
}
