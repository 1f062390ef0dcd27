/*
 * A RelativeLayout that inflates a bar of menu items for one reservation and sends each tap to a
 * screen, a bottom sheet or a browser. init inflates the binding into this view, sets label texts
 * from resources got through ResourceUtils and registers this view as click listener for six
 * items. bindReservation must be called before any tap, because onClick reads the lateinit
 * reservation and fragmentManager fields and would otherwise throw. Detail, message and deep-link
 * taps start activities carrying the reservation id and the GUEST role; map and contact taps show
 * fragments through DialogHelper under fixed tags; the website tap opens a browser.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.custommenubar

import app.access.ResourceUtils
import app.access.UserRole
import app.analytics.AnalyticsTracker
import app.analytics.UserAction
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.binding.ReservationMenuItemBarBinding
import app.booking.ui.ContactHotelFragment
import app.booking.ui.HotelLocationFragment
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundleHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail.ContactDetailsActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink.DeepLinkActivity

/**
 * The (Context, AttributeSet?) constructor lets the bar be inflated from XML layouts.
 */
class ReservationMenuItemBar(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet), View.OnClickListener {

  private lateinit var fragmentManager: FragmentManager
  private lateinit var reservation: Reservation
  /**
   * Tags passed to showDialog with the map and contact sheets.
   */
  private val mapSheetTag = "map_sheet"
  private val contactSheetTag = "contact_sheet"
  private val binding: ReservationMenuItemBarBinding

  private val sheetLauncher = DialogHelper()

  /**
   * Holds the Resources from ResourceUtils that the labels in init are read from.
   */
  private val resources: Resources

  init {

    // attachToParent is true, so the inflated layout becomes a child of this bar.
    binding = ReservationMenuItemBarBinding.inflate(LayoutInflater.from(context), this, true)

    resources = ResourceUtils.getResource(context)

    setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

    binding.titleText.setText(resources.getText(R.string.location_button))
    binding.mapLabel.setText(resources.getText(R.string.reservation_menu_bar_map))
    binding.contactLabel.setText(resources.getText(R.string.reservation_menu_bar_contact))

    binding.detailsItem.setOnClickListener(this)
    binding.messageItem.setOnClickListener(this)
    binding.deepLinkItem.setOnClickListener(this)
    binding.mapItem.setOnClickListener(this)
    binding.contactsItem.setOnClickListener(this)
    binding.websiteItem.setOnClickListener(this)

  }

  /**
   * Branches compare the tapped id with binding ids in order; a null view matches none.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      binding.detailsItem.getId() -> {
        val intent = Intent(context, ContactDetailsActivity::class.java)
        intent.putExtras(ReservationBundleHelper.createArguments(reservation.reservationId,
            UserRole.GUEST.toString()))
        ContextCompat.startActivity(context, intent, null)
      }
      binding.messageItem.getId() -> {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_SERVICE_REQUEST)
        val intent = Intent(context, MessageActivity::class.java)
        intent.putExtras(ReservationBundleHelper.createArguments(reservation.reservationId,
            UserRole.GUEST.toString()))
        ContextCompat.startActivity(context, intent, null)
      }
      binding.deepLinkItem.getId() -> {
        val intent = Intent(context, DeepLinkActivity::class.java)
        intent.putExtras(ReservationBundleHelper.createArguments(reservation.reservationId,
            UserRole.GUEST.toString()))
        context.startActivity(intent)
      }
      binding.mapItem.getId() -> {
        // The !! throws NullPointerException when the reservation has no hotel; a missing access
        // point passes a null location instead.
        val hotel = reservation.hotel!!
        val address = hotel.address
        val accessPoint = reservation.accessPoint
        sheetLauncher.showDialog(fragmentManager, HotelLocationFragment.newInstance(address, accessPoint?.location), mapSheetTag)
      }
      binding.contactsItem.getId() -> {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_CONTACTS)
        // Phone and email are passed on as nullable values, so a missing hotel does not throw
        // here.
        sheetLauncher.showDialog(fragmentManager, ContactHotelFragment.newInstance(reservation.hotel?.phone,
            reservation.hotel?.email), contactSheetTag)
      }
      binding.websiteItem.getId() -> {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_WEBSITE)
        val hotel = reservation.hotel!!
        val url = hotel.website
        val i = Intent(Intent.ACTION_VIEW)
        i.data = if (url.startsWith("http")) Uri.parse(url) else Uri.parse("http://$url")
        // A new task is required to start an activity from a Context that is not an Activity.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(i)
      }
    }
  }

  /**
   * Stores the two fields onClick depends on; a later call replaces them.
   */
  fun bindReservation(reservation: Reservation, fragmentManager: FragmentManager) {
    this.reservation = reservation
    this.fragmentManager = fragmentManager

    // Throws NullPointerException when the reservation has no hotel.
    val hotel = reservation.hotel!!
    // Message and deep-link items are shown only when the hotel supports them
    binding.messageItem.setVisibility(if (hotel.conversationsEnabled) VISIBLE else GONE)
    // A null or empty deepLinks list hides the item; one entry or more shows it.
    binding.deepLinkItem.setVisibility(if (hotel.deepLinks.isNullOrEmpty()) GONE else VISIBLE)

    // Once bound, the divider is hidden and the content layout shown.
    binding.divider.setVisibility(GONE)
    binding.contentLayout.setVisibility(VISIBLE)
  }

}
