/*
 * Fills a compact row layout with either a staff assignment or a guest reservation: hotel name and
 * image, formatted check-in and check-out dates with their raw values as accessibility text, and
 * the access-state view. Injection happens in init through the hosting ApplicationSyncActivity,
 * before the stateView and resources properties below are initialized and before any bind call.
 * Each bind builds its own DateFormatter and formats the dates itself rather than delegating to a
 * calendar widget.
 */
package reservation.ui

import android.content.Context
import android.content.res.Resources
import app.access.DateFormatter
import app.access.ResourceUtils
import app.access.UserRole
import model.Assignment
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationStateView
import javax.inject.Inject

class ReservationListDialog(context: Context) : BaseReservationDialog(context, R.layout.reservation_row) {


	@Inject
	lateinit var applicationStorage: SessionPreferences
	@Inject
	lateinit var lockInfoStorage: LockInfoStorage
	@Inject
	lateinit var imageDownloader: ImageLoader

	init {
		// Requires the context to be an ApplicationSyncActivity; any other context throws here.
		val component = HmaApplication.fromApplication((context as ApplicationSyncActivity).application).hmaApplicationComponent
		component.inject(this)
	}

	private val stateView: ReservationStateView = listViews.reservationStateView
	private val resources: Resources = ResourceUtils.getResources(context)

	fun bindAssignment(assignment: Assignment) {
		super.bindId(assignment.id)

		val dateFormatter = DateFormatter(context)

		assignment.hotel?.name?.let {
			listViews.hotelNameText.text = it
		}

		val hotelImageUrl = assignment.hotelImagePath
		imageDownloader.loadImage(hotelImageUrl, KeyIssuingSystem.VISIONLINE, listViews.hotelImage)

		val checkInDateView = listViews.dates.checkInText
		val checkInDate = assignment.startDate
		// STAFF selects the staff date format, while the reservation path passes GUEST.
		val checkInDateStr = dateFormatter.formatDateForUser(checkInDate, UserRole.STAFF)
		checkInDateView.text = checkInDateStr

		val checkOutDateView = listViews.dates.checkOutText
		val checkOutDate = assignment.endDate
		val checkOutDateStr = dateFormatter.formatDateForUser(checkOutDate, UserRole.STAFF)
		checkOutDateView.text = checkOutDateStr
		// Content descriptions hold the dates' toString forms, not the formatted text shown.
		checkInDateView.contentDescription = assignment.startDate.toString()
		checkOutDateView.contentDescription = assignment.endDate.toString()

		// Empty URLs are skipped on this path only.
		if (hotelImageUrl != null && hotelImageUrl.isNotEmpty()) {
			// Trailing empty segments are dropped first, so "x/hotel.jpg/" splits into "x",
			// "hotel.jpg", "" and still yields "hotel.jpg".
			val filename = hotelImageUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.last()
			listViews.hotelImage.contentDescription = filename
		}

		stateView.setAccessState(assignment)
	}

	fun bindReservation(reservation: Reservation) {
		super.bindId(reservation.reservationId)

		val dateFormatter = DateFormatter(context)

		val hotelName = reservation.hotel?.name
		if (hotelName != null) {
			listViews.hotelNameText.text = hotelName
		}

		val guestId = applicationStorage.guestId
		val instanceId = applicationStorage.appInstanceId
		val hotelImageUrl = reservation.getHotelImagePath(guestId, instanceId)
		imageDownloader.loadImage(hotelImageUrl, reservation.keyIssuingSystem, listViews.hotelImage)

		val checkInDateView = listViews.dates.checkInText
		val checkInDate = reservation.checkIn
		val checkInDateStr = dateFormatter.formatDateForUser(checkInDate, UserRole.GUEST)
		checkInDateView.text = checkInDateStr

		val checkOutDateView = listViews.dates.checkOutText
		val checkOutDate = reservation.checkOut
		val checkOutDateStr = dateFormatter.formatDateForUser(checkOutDate, UserRole.GUEST)
		checkOutDateView.text = checkOutDateStr

		// Only the reservation path sets the role label; assignment binding leaves whatever label
		// the layout or an earlier bind set.
		listViews.dates.roleLabel.text = resources.getText(R.string.reservationPage_guest_label)
		checkInDateView.contentDescription = reservation.checkIn.toString()
		checkOutDateView.contentDescription = reservation.checkOut.toString()

		// Battery status is keyed by both door id and reservation id.
		val lockBatteryStatus = lockInfoStorage.getLockBatteryStatus(reservation.doorId, reservation.reservationId)
		stateView.setReservation(reservation, lockBatteryStatus)

		if (hotelImageUrl != null) {
			// Unlike the assignment path, an empty URL or one ending in "/" gives an empty
			// description here, since the plain split keeps the trailing empty segment.
			val filename = hotelImageUrl.split("/").last()
			listViews.hotelImage.contentDescription = filename
		}
	}

}
