/*
 * Turns a stored reservation's access-point location and hotel address into display text and map
 * URIs. loadReservation must run before any property is read, because every getter reads the
 * lateinit reservation. Most getters also force-unwrap the location or the hotel.
 */
package app.reservation.location

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.access.StringUtils2
import app.analytics.AnalyticsTracker
import app.analytics.UserAction
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation

class ReservationLocationViewModel(
    private val reservationStorage: ReservationStorage
) : ViewModel() {

    private lateinit var reservation: Reservation

    val address: String
        get() {
            return reservation.accessPoint?.location!!.address
        }

    val mapUri: Uri
        get() {
            // A non-empty map link is used as given; otherwise a geo query is built from the
            // access point's address.
            return if (reservation.accessPoint?.location!!.mapLink != null && reservation.accessPoint?.location!!.mapLink!!.isNotEmpty()) {
                var uri = Uri.parse(reservation.accessPoint?.location!!.mapLink)
                AnalyticsTracker.trackUserActionWithLabel(UserAction.ADDRESS_MAP_URL_SCHEME, uri.scheme)
                // A map link without a scheme is treated as a web address
                if (uri.scheme == null) {
                    uri = Uri.parse("http://" + reservation.accessPoint?.location!!.mapLink)
                }
                uri
            } else {
                // For example, the address "1 Main St" gives geo:0,0?q=1%20Main%20St.
                Uri.parse("geo:0,0?q=" + Uri.encode(reservation.accessPoint?.location!!.address))
            }
        }

    val hotel: Hotel
        get() {
            return reservation.hotel!!
        }

    val hotelMapUri: Uri
        get() {
            // Hotel address lines are joined with spaces into one geo query, while
            // hotelAddressText joins the same lines with newlines.
            return Uri.parse("geo:0,0?q=" + Uri.encode(StringUtils2.join(reservation.hotel!!.address?.toTypedArray(), " ")))
        }

    val hotelAddressText: String
        get() = StringUtils2.join(reservation.hotel!!.address?.toTypedArray(), "\n")

    /**
     * Lets callers check for a location before reading address or mapUri, which throw when it is
     * absent.
     */
    val hasLocation: Boolean
        get() = reservation.accessPoint?.location != null

    fun loadReservation(reservationId: String) {
        reservation = reservationStorage.findReservation(reservationId)
    }

}
