/*
 * Shows a reservation's deep links in a two-column grid and opens a tapped link in an external
 * viewer. onCreate injects the factory and adapter, reads the reservation id from the launch
 * intent or the saved state, and loads the links from the view model in one synchronous call. It
 * hands the links to the adapter before attaching it to the grid. The adapter's click callback
 * sends each tapped link to openDeepLink. The reservation id is written back to the saved-state
 * bundle, so a recreated activity loads the same reservation's links.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundleHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.DeepLink
import app.binding.RecyclerToolBarBinding
import app.deeplinks.DeepLinkAdapter
import app.deeplinks.DeepLinkViewModel
import javax.inject.Inject
import app.access.ToolbarHelper
import app.access.ViewModelFactory

class DeepLinkActivity : AppCompatActivity() {

    private lateinit var reservationId: String
    private lateinit var binding: RecyclerToolBarBinding
    private lateinit var deepLinkViewModel: DeepLinkViewModel
    private lateinit var deepLinks: List<DeepLink>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var deepLinkAdapter: DeepLinkAdapter

    // Links without an "http" prefix are opened as http:// URLs
    private fun openDeepLink(deepLink: DeepLink) {
        val uri = deepLink.link
        val intent = Intent(Intent.ACTION_VIEW)
        val scheme = if (!uri.startsWith("http")) "http://" else ""
        intent.data = Uri.parse(scheme + uri)
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in a task of its own rather than on top of this
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerToolBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (application as HmaApplication).hmaApplicationComponent.inject(this)
        deepLinkViewModel = ViewModelProvider(this, viewModelFactory).get(DeepLinkViewModel::class.java)

        binding.toolBar.title = getString(R.string.deep_links)
        ToolbarHelper.setupToolbar(this, binding.toolBar, true)

        // The helper receives both the intent and the saved bundle, so the id is still available
        // after the activity is recreated.
        reservationId = ReservationBundleHelper.readReservationId(intent, savedInstanceState)

        // loadDeepLinks returns the list directly, so the grid shows the links as they were at
        // creation, and nothing here refreshes them later.
        deepLinks = deepLinkViewModel.loadDeepLinks(reservationId)

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        deepLinkAdapter.updateDeepLinks(deepLinks)
        binding.recyclerView.adapter = deepLinkAdapter

        deepLinkAdapter.apply {
            onItemClickListener = {
                openDeepLink(it)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow triggers back navigation and then returns super's result; any other
            // menu item reports itself unhandled by returning false.
            android.R.id.home -> {
                super.onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> false
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The id is re-read from the restored bundle before super restores the view state.
        reservationId = ReservationBundleHelper.readReservationId(getIntent(), savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        ReservationBundleHelper.putReservationId(savedInstanceState, reservationId)
        super.onSaveInstanceState(savedInstanceState)

    }



}
