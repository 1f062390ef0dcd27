/*
 * Reads a reservation's deep links from ReservationStorage. The two !! operators throw
 * NullPointerException when the reservation has no hotel or the hotel has no deep link list.
 */
package app.deeplinks

import androidx.lifecycle.ViewModel

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.DeepLink

class DeepLinkViewModel(private val reservationStorage: ReservationStorage) : ViewModel() {
    fun loadDeepLinks(reservationId: String): List<DeepLink> {
        return reservationStorage.findReservation(reservationId).hotel!!.deepLinks!!
    }
}
