/*
 * Shows a hotel's address, phone, email and website for one reservation and turns taps on those
 * rows into outside intents. onCreate injects dependencies, gets the view model from the factory,
 * reads the reservation id, has the view model load that reservation, then binds views and
 * registers this activity as click listener for five rows. Every displayed text and every URI used
 * by the click handlers is read from the view model after loadReservation has run. The id is
 * written into saved state and read back on recreation so the same reservation is loaded again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail

import app.access.ToolbarHelper
import app.access.ViewModelFactory
import app.analytics.AnalyticsTracker
import app.analytics.UserAction
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.MainScreenBinding
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundleHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import javax.inject.Inject
import app.reservation.location.ReservationLocationViewModel

/**
 * Acts as its own click listener; onClick picks a handler by the tapped view's id.
 */
class ContactDetailsActivity : AppCompatActivity(), View.OnClickListener {

  /**
   * Both injected fields stay uninitialized until component.inject runs in onCreate.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  @Inject
  lateinit var persistentStore: ReservationStorage

  private lateinit var contactDetailsViewModel: ReservationLocationViewModel

  private lateinit var binding: MainScreenBinding
  /**
   * Set in onCreate and onRestoreInstanceState, and written out in onSaveInstanceState.
   */
  private lateinit var reservationId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MainScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val component = (application as HmaApplication).hmaApplicationComponent
    // Injection must come before the next line; reading the lateinit viewModelFactory earlier
    // throws UninitializedPropertyAccessException.
    component.inject(this)

    contactDetailsViewModel = ViewModelProvider(this, viewModelFactory).get(ReservationLocationViewModel::class.java)
    binding.toolBar.setTitle(getString(R.string.location_button))
    ToolbarHelper.setupToolbar(this, binding.toolBar, true)

    // On first launch savedInstanceState is null, so the launching intent is passed alongside it.
    reservationId = ReservationBundleHelper.readReservationId(intent, savedInstanceState)
    contactDetailsViewModel.loadReservation(reservationId)

    refreshContent()
    setClickListeners()
  }


  /**
   * Each view registered here has a matching branch in onClick; a view registered without one
   * would be ignored by the when.
   */
  private fun setClickListeners() {
    binding.bottomLayout.setOnClickListener(this)
    binding.cardLayout.setOnClickListener(this)
    binding.secondLayout.setOnClickListener(this)
    binding.topLayout.setOnClickListener(this)
    binding.thirdLayout.setOnClickListener(this)
  }

  private fun bindHotelDetails() {
    binding.secondText.setText(contactDetailsViewModel.hotel.phone)
    binding.topText.setText(contactDetailsViewModel.hotel.email)
    binding.thirdText.setText(contactDetailsViewModel.hotel.website)
  }

  /**
   * Without a location the card and its divider are set GONE, so the card cannot be tapped to open
   * the access-location map; the caption is set in both cases.
   */
  private fun bindReservationStatus() {
    if (contactDetailsViewModel.hasLocation) {
      binding.cardSubtitle.setText(contactDetailsViewModel.address)
    } else {
      binding.cardLayout.setVisibility(View.GONE)
      binding.firstDivider.setVisibility(View.GONE)
    }
    binding.captionB.setText(contactDetailsViewModel.hotelAddressText)
  }

  private fun refreshContent() {
    bindReservationStatus()
    bindHotelDetails()
  }

  /**
   * A null view gives a null id, which matches no branch, so nothing happens.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.cardLayout -> openAccessLocationMap()
      R.id.secondLayout -> dialHotel()
      R.id.topLayout -> emailHotel()
      R.id.thirdLayout -> openHotelWebsite()
      R.id.bottomLayout -> openHotelMap()
    }
  }

  private fun openAccessLocationMap() {
    AnalyticsTracker.trackUserAction(UserAction.VIEW_ACCESS_LOCATION_MAP)
    val intent = Intent(Intent.ACTION_VIEW, contactDetailsViewModel.mapUri)
    // createChooser makes the system show an app picker each time instead of a saved default.
    startActivity(Intent.createChooser(intent,  "Open location"))
  }

  private fun openHotelMap() {
    AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_MAP)
    val intent = Intent(Intent.ACTION_VIEW, contactDetailsViewModel.hotelMapUri)
    startActivity(Intent.createChooser(intent,  "Open location"))
  }

  private fun dialHotel() {
    AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_CALL)
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    val uri: Uri = Uri.parse("tel:${contactDetailsViewModel.hotel.phone}")
    val intent = Intent(Intent.ACTION_DIAL, uri)
    startActivity(Intent.createChooser(intent, getString(R.string.dialog_contact_phone)))
  }

  private fun emailHotel() {
    AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_EMAIL)
    val uri: Uri = Uri.parse("mailto:${contactDetailsViewModel.hotel.email}")
    // ACTION_SENDTO with a mailto URI limits the handlers to apps that send to that address.
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    startActivity(Intent.createChooser(intent, getString(R.string.reservation_detail_button_contact_email)))
  }

  private fun openHotelWebsite() {
    AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_WEBSITE)
    val url = contactDetailsViewModel.hotel.website
    val i = Intent(Intent.ACTION_VIEW)
    i.data = if (url.startsWith("http")) Uri.parse(url) else Uri.parse("http://$url")
    // Starts the browser in its own task.
    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(i)
  }

  /**
   * Only the toolbar home button is handled, by going back; any other item returns false and is
   * not consumed.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        super.onBackPressed()
        super.onOptionsItemSelected(item)
      }
      else -> false
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    // This runs after onCreate has already loaded a reservation, and loads the one whose id is
    // read from the restored bundle.
    reservationId = ReservationBundleHelper.readReservationId(intent, savedInstanceState)
    contactDetailsViewModel.loadReservation(reservationId)
    super.onRestoreInstanceState(savedInstanceState)
  }

  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    // Stored so the recreated activity can read it back in onCreate and onRestoreInstanceState.
    ReservationBundleHelper.putReservationId(savedInstanceState, reservationId)
    super.onSaveInstanceState(savedInstanceState)
  }

 }
