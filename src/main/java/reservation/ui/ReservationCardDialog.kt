/*
 * Binds either a staff assignment or a guest reservation into the card layout: hotel name, hotel
 * image, check-in and check-out dates and an access-state view. Dependencies are injected in init
 * through the hosting activity, before either bind method can use them. Transition names for the
 * card number and hotel image are set per id in showReservationId and removed in clearViews. Those
 * two views are also appended to the shared-element list for animated transitions.
 */
package reservation.ui

import android.content.Context
import android.view.View
import app.access.ResourceUtils
import app.access.UserRole
import app.transition.TransitionNames
import model.Assignment
import pool.SharedElement
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.CalendarView
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationStateView
import javax.inject.Inject

class ReservationCardDialog( context: Context
) : BaseReservationDialog(context, R.layout.reservation_card) {

	@Inject
	lateinit var applicationStorage: SessionPreferences
	@Inject
	lateinit var lockInfoStorage: LockInfoStorage
	@Inject
	lateinit var imageDownloader: ImageLoader

	init {
		// The cast throws ClassCastException if the dialog is built with any other Context.
		val component = HmaApplication.fromApplication((context as ApplicationSyncActivity).application).hmaApplicationComponent
		component.inject(this)
	}

	/**
	 * Runs after the init block because initializers execute in declaration order, reading views
	 * supplied by the base class.
	 */
	private val calendarView: CalendarView = views.calendarView
	private val stateView: ReservationStateView = views.reservationStateView

	override fun clearViews() {
		super.clearViews()
		TransitionNames.clearTransitionName(findViewById<View>(R.id.card_number))
		TransitionNames.clearTransitionName(findViewById<View>(R.id.hotel_image))
	}

	override fun showReservationId(id: String) {
		super.showReservationId(id)

		val resources = ResourceUtils.getResources(context)
		// Appending the id makes each name unique, for example the prefix followed by "42", so a
		// transition pairs only views with the same id.
		TransitionNames.applyTransitionName(findViewById<View>(R.id.card_number), resources.getString(R.string.transition_reservation_cardnumber) + id)
		TransitionNames.applyTransitionName(findViewById<View>(R.id.hotel_image), resources.getString(R.string.transition_reservation_hotel_image) + id)
	}

    fun bindAssignment(assignment: Assignment) {
		super.bindId(assignment.id)

		val hotelName = assignment.hotel?.name
		// With no hotel or no name, the text view is left unchanged.
		if (hotelName != null) {
			views.hotelNameText.setText(hotelName)
		}

		val hotelImageUrl = assignment.hotelImagePath
		// Assignments always load their image as VISIONLINE, while reservations pass their own
		// issuing system.
		imageDownloader.loadImage(hotelImageUrl, KeyIssuingSystem.VISIONLINE, views.hotelImage)

		val POSITION = UserRole.STAFF
		calendarView.showCheckIn(assignment.startDate, POSITION)
		calendarView.showCheckOut(assignment.endDate, POSITION)

		stateView.setAccessState(assignment)
    }

	fun bindReservation(reservation: Reservation) {
		super.bindId(reservation.reservationId)

		val hotelName = reservation.hotel?.name
		if (hotelName != null) {
			views.hotelNameText.setText(hotelName)
		}

		val guestId = applicationStorage.guestId
		val instanceId = applicationStorage.appInstanceId
		// The image path is built from the stored guest id and app instance id.
		val hotelImageUrl = reservation.getHotelImagePath(guestId, instanceId)
		imageDownloader.loadImage(hotelImageUrl, reservation.keyIssuingSystem, views.hotelImage)

		val POSITION = UserRole.GUEST
		calendarView.showCheckIn(reservation.checkIn, POSITION)
		calendarView.showCheckOut(reservation.checkOut, POSITION)

		// Battery status is looked up by both door id and reservation id, then handed to the state
		// view with the reservation.
		val lockBatteryStatus = lockInfoStorage.getLockBatteryStatus(reservation.doorId, reservation.reservationId)
		stateView.setReservation(reservation, lockBatteryStatus)

		if (hotelImageUrl != null) {
			// The accessibility description is the last path segment, for example "a/b/hotel.jpg"
			// gives "hotel.jpg", while a URL ending in "/" gives an empty description.
			val filename = hotelImageUrl.split("/").last()
			views.hotelImage.contentDescription = filename
		}
	}

	override val sharedElements: List<SharedElement>
		get() {
			// Adds the card number and hotel image to the list from the base class; the !! throws
			// if that list is null.
			val result = super.sharedElements
			TransitionNames.addSharedElement(result, findViewById<View>(R.id.card_number))
			TransitionNames.addSharedElement(result, findViewById<View>(R.id.hotel_image))
			return result!!
		}
}
