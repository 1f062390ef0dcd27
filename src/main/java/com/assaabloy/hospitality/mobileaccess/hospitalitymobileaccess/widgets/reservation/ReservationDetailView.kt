/*
 * A ConstraintLayout that shows the detail of either a guest reservation or a staff assignment:
 * check-in and check-out dates, the hotel image and a key-state panel. Construction inflates the
 * layout, caches its child views, injects the image loader and lock storage, labels three buttons
 * and wires them to one forwarding handler. A caller then invokes bindReservation or
 * bindAssignment, which fills the child views and stores the listener that button clicks are
 * forwarded to. A bind call must come before any button click, because that listener is lateinit
 * and only the bind methods set it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.access.UserRole
import access.resourcesOf
import app.binding.KeyStateViewBinding
import app.binding.ReservationDetailViewBinding
import app.consent.ViewClickListener
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.custommenubar.ReservationMenuItemBar
import javax.inject.Inject
import model.Assignment
import model.ReservationState

/**
 * The (Context, AttributeSet?) constructor lets this view be declared in an XML layout.
 */
class ReservationDetailView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var keyStateView: KeyStateView
    private lateinit var keyStateViewBinding: KeyStateViewBinding
    private lateinit var calendarView: CalendarView
    private lateinit var reservationMenuItemBar: ReservationMenuItemBar
    private lateinit var reservationDetailViewBinding: ReservationDetailViewBinding
    private lateinit var infoEventHandler: ViewClickListener

    @Inject
    lateinit var imageDownloader: ImageLoader

    @Inject
    lateinit var lockInfoStorage: LockInfoStorage

    /**
     * Runs during construction, so bindings and injected fields are ready before either bind
     * method is called.
     */
    init {
        initialize(context)
    }

    /**
     * Every button click goes through here to the listener stored by the last bind call; the
     * listener tells buttons apart by the view it receives.
     */
    private fun dispatchInfoEvent(view: View) {
        infoEventHandler.onClick(view)
    }

    private fun initialize(context: Context) {
        reservationDetailViewBinding = ReservationDetailViewBinding.inflate(LayoutInflater.from(context), this, true)
        keyStateView = reservationDetailViewBinding.keyStateView
        calendarView = reservationDetailViewBinding.calendarView
        reservationMenuItemBar = reservationDetailViewBinding.reservationMenuItemBar
        // Binds to the already inflated key-state child rather than inflating a new one, so the
        // animations can read the real width of its first access card.
        keyStateViewBinding = KeyStateViewBinding.bind(reservationDetailViewBinding.keyStateView)
        // The context must be an ApplicationSyncActivity or this cast throws; injection fills
        // imageDownloader and lockInfoStorage, which both bind methods use.
        HmaApplication.fromApplication((context as ApplicationSyncActivity).application).hmaApplicationComponent.inject(this)
        val resources = context.resourcesOf()
        with(reservationDetailViewBinding.buttons) {
            firstButton.text = resources.getText(R.string.action_show_room)
            secondButton.text = resources.getText(R.string.action_fwd)
            thirdButton.text = resources.getText(R.string.action_share)
        }
        setClickListeners()
    }

    private fun setClickListeners() {
        reservationDetailViewBinding.buttons.firstButton.setOnClickListener { onFirstClick(it) }
        reservationDetailViewBinding.buttons.secondButton.setOnClickListener { onSecondClick(it) }
        reservationDetailViewBinding.buttons.thirdButton.setOnClickListener { onThirdClick(it) }
    }

    private fun onFirstClick(view: View) = dispatchInfoEvent(view)
    private fun onSecondClick(view: View) = dispatchInfoEvent(view)
    private fun onThirdClick(view: View) = dispatchInfoEvent(view)

    private fun scheduleKeyStateAnimations() {
        // Handler() attaches to the current thread's Looper; the "in" animation runs after 1000 ms
        // and the "out" animation after 2000 ms.
        Handler().postDelayed(::runFirstKeyStateAnimation, 1000)
        Handler().postDelayed(::runSecondKeyStateAnimation, 2000)
    }

    /**
     * The card width is read when the delayed call runs, after layout, so it is measured; a 300 px
     * card gives an offset of 100.
     */
    private fun runFirstKeyStateAnimation() {
        keyStateView.animateAdditionalAccessIn(
            keyStateViewBinding.accessCards.firstCard.width / 3,
            30,
            6.0f,
            false
        )
    }

    private fun runSecondKeyStateAnimation() {
        keyStateView.animateAdditionalAccessOut(
            keyStateViewBinding.accessCards.firstCard.width / 3,
            30,
            6.0f,
            false,
            400
        )
    }

    /**
     * true shows the menu bar and hides the button row (reservations); false does the reverse and
     * also sets the card elevation to 0 (assignments), and only the false branch changes
     * elevation.
     */
    private fun showMenuBar(isShow: Boolean) {
        if (isShow) {
            reservationMenuItemBar.visibility = View.VISIBLE
            reservationDetailViewBinding.buttons.root.visibility = View.GONE
        } else {
            reservationMenuItemBar.visibility = View.GONE
            reservationDetailViewBinding.buttons.root.visibility = View.VISIBLE
            reservationDetailViewBinding.card.elevation = 0f
        }
    }

    fun bindReservation(
        reservationModel: Reservation?,
        checkedIn: Boolean,
        infoEventHandler: ViewClickListener,
        userRole: UserRole?,
        guestId: String,
        applicationId: String
    ) {
        reservationModel?.let {
                showMenuBar(true)
                val checkIn = it.checkIn
                val checkOut = it.checkOut
                calendarView.showCheckIn(checkIn, userRole)
                calendarView.showCheckOut(checkOut, userRole)
                imageDownloader.loadImage(
                    it.getHotelImagePath(guestId, applicationId),
                    it.keyIssuingSystem, reservationDetailViewBinding.hotelImage
                )
                // The access point name wins; otherwise the key's room is shown, if any
                val roomToDisplay =
                    if (it.hasKey() || it.stateEnum == ReservationState.WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON) {
                        val accessPoint = it.accessPoint
                        // Example: a reservation waiting for a front-desk reissue with no access
                        // point and no key shows an empty room name.
                        if (accessPoint != null) {
                            accessPoint.name
                        } else if (it.hasKey()) {
                            it.key?.getRoomName() ?: ""
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }

                // The battery lookup receives a null key id when the reservation has no key.
                keyStateView.updateKeyState(
                    it.stateEnum,
                    roomToDisplay,
                    it.assignedAccessPoints,
                    it.key,
                    userRole,
                    it.accessPoints,
                    lockInfoStorage.getLockBatteryStatus(it.key?.getKeyId(), it.reservationId)
                )

                // The access animations run only for a checked-in guest whose assigned access
                // points include a common door; card clicks are enabled only before check-in.
                if (it.doesAssignedAccessPointsContainCommonDoor() && checkedIn) {
                    scheduleKeyStateAnimations()
                }
                keyStateView.setClickOnCard(!checkedIn)
            }
            // Set even when reservationModel is null, so a click still reaches the newest
            // listener.
            this.infoEventHandler = infoEventHandler
    }

    fun bindAssignment(assignmentModel: Assignment?, infoEventHandler: ViewClickListener) {
        assignmentModel?.let {
                showMenuBar(false)
                val startDate = it.startDate
                val endDate = it.endDate
                // Assignments are always shown with the STAFF role, whatever the caller's role.
                val userRole = UserRole.STAFF
                calendarView.showCheckIn(startDate, userRole)
                calendarView.showCheckOut(endDate, userRole)
                // Assignment images are always loaded as VISIONLINE, since assignments carry no
                // issuing system here.
                imageDownloader.loadImage(
                    it.hotelImagePath,
                    KeyIssuingSystem.VISIONLINE,
                    reservationDetailViewBinding.hotelImage
                )

                // Each access point name becomes an AccessPoint with only its name set; if
                // commonAccess is empty or accessPoints is null the list is empty, e.g.
                // commonAccess empty and accessPoints ["Gym"] gives [].
                val isAssignedToCommonAccessPoints = if (it.commonAccess.isNotEmpty() && it.accessPoints != null) {
                    it.accessPoints.map { name -> AccessPoint(null, name, null, null) }
                } else arrayListOf()

                // No room name is passed, and every common access name becomes an assigned access
                // point of category COMMON.
                keyStateView.updateKeyArrival(
                    it.keyStateEnum,
                    null,
                    it.commonAccessList.map { name -> AssignedAccessPoint(null, name, DoorCategory.COMMON) },
                    it.hotel.physicalCheckIn,
                    it.getKey(), userRole, isAssignedToCommonAccessPoints,
                    lockInfoStorage.getLockBatteryStatus(it.getKey()?.getKeyId(), it.id)
                )
            }
        // Like the reservation path, the listener is stored even when assignmentModel is null.
        this.infoEventHandler = infoEventHandler
    }

    companion object

}
