/*
 * Shows device and application information in a grid and lets the user send it as an emailed bug
 * report. onCreate injects the factory, obtains DeviceInfoViewModel, and attaches an empty
 * InfoAdapter. It then observes the view model's info LiveData and replaces the adapter's list on
 * each update, and only after that calls loadInfo. The button builds a mailto email whose body
 * ends with the view model's info text and offers it through a chooser.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import app.binding.GridToolBarBinding
import app.info.DeviceInfoViewModel
import app.info.InfoAdapter
import info.InfoItem
import javax.inject.Inject
import app.access.ResourceUtils
import app.access.ToolbarHelper
import app.access.ViewModelFactory

class DeveloperSettingsActivity : AppCompatActivity() {
    private lateinit var developerSettingsViewModel: DeviceInfoViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var informationAdapter: InfoAdapter
    private lateinit var binding: GridToolBarBinding
    private lateinit var appResources: Resources

    private fun updateInfoList(infoList: ArrayList<InfoItem>) {
        informationAdapter.setInfoList(infoList)
    }

    private fun sendBugReport(view: View) {
        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle mailto
        // links; the recipient, subject and body travel as extras.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("bug-reports@vendor.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Developer Settings] User bug report")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "State below what issues you are experiencing:\n\n\n\n" +
                "Phone and application information:\n\n" + developerSettingsViewModel.getInfoText())
        startActivity(Intent.createChooser(emailIntent, getString(R.string.string_email_chooser)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GridToolBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appResources = ResourceUtils.resourcesFor(this)
        ToolbarHelper.setupToolbar(this, binding.toolBar, true)

        (application as HmaApplication).hmaApplicationComponent.inject(this)

        developerSettingsViewModel = ViewModelProvider(this, viewModelFactory).get(DeviceInfoViewModel::class.java)

        informationAdapter = InfoAdapter(this, arrayListOf())

        binding.gridView.adapter = informationAdapter
        // Using this activity as the lifecycle owner ties the updates to its lifecycle, so they
        // stop when the activity is destroyed.
        developerSettingsViewModel.getInfo().observe(this, {updateInfoList(it)})
        binding.button.text = resources.getText(R.string.send_bug_report_button)
        binding.button.setOnClickListener {
            sendBugReport(it)
        }

        developerSettingsViewModel.loadInfo()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow triggers back navigation, but super is still called for every item and
        // its result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
