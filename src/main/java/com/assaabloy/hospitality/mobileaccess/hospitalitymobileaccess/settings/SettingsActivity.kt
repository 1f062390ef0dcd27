/*
 * Shows the settings screen: it fills menu texts from language-specific resources, sends taps to
 * other screens or web pages, and runs the unregister flow. onCreate injects the factory and
 * builds the view model, the stores and the unregister dialog controller, then registers LiveData
 * observers. onResume reloads every text and reattaches the listeners, so texts and the
 * registration section are read again each time the screen resumes. Unregistering starts from the
 * options callback or the dialog's positive button. Both show progress and call unregister on the
 * view model, whose three LiveData streams then drive the dialog controller, a data wipe or a
 * restart at the registration screen.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.UserAction
import binding.ActivitySettingsBinding
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.LanguageListActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.WebPageActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback.GiveFeedbackActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.access.ResourceUtils
import app.access.ToolbarHelper
import app.access.ViewModelFactory
import app.booking.ui.OptionsFragment
import app.booking.ui.UnregisterProgressController
import app.model.HotelBrand
import app.retry.ApiResult
import app.transition.TransitionActivity
import viewmodel.DeveloperInjector
import java.util.Calendar
import javax.inject.Inject

/**
 * This class provides a view for the settings menu of the HMA app
 */
class SettingsActivity : TransitionActivity(), OptionsFragment.OptionsListener {

    private val tag = SettingsActivity::class.java.simpleName

    /**
     * Analytics labels sent with the Crashlytics toggle; the new switch state picks which one is
     * sent.
     */
    private val enabledValue = "ENABLED"
    private val disabledValue = "DISABLED"

    /**
     * Shows the unregister confirmation when the item wired to onHelperClick is tapped.
     */
    private val dialogHelper = DialogHelper()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Obtained in onCreate from viewModelFactory; its unregisterResult, unregisterMessage and
     * unregisterState streams feed the unregister callbacks below.
     */
    private lateinit var settingsViewModel: DeveloperInjector

    private lateinit var applicationSettings : AppSettingsStore
    private lateinit var applicationState : ApplicationStateStore

    /**
     * Created in onCreate before the observers are registered, since every observer callback
     * forwards to it.
     */
    private lateinit var unregisterDialogController : UnregisterProgressController

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Counts taps on the version row; the fifth tap opens developer settings and resets it to
     * zero.
     */
    private var clickCount = 0

    /**
     * Assigned at the start of bindViews; every text helper reads it, so none of them may run
     * before that assignment or the lateinit read throws.
     */
    private lateinit var languageResources: Resources

    /**
     * Appended to the host in eulaUrl and privacyUrl below.
     */
    private val eulaPath = "confirm/license/eula.html"

    private val privacyPath = "confirm/license/privacy.html"

    /**
     * EULA url
     */
    private val eulaUrl = "https://api.keyservice.example/" + eulaPath

    /**
     * PRIVACY POLICY url
     */
    private val privacyUrl = "https://api.keyservice.example/" + privacyPath

    /**
     * This method is used to handle onClick events of some of the menu items
     * @param view
     */
    private fun handleItemClick(view : View) {
        // Dispatches on the tapped view's id, so the id, not the listener that called this, picks
        // the target; an id that matches no branch does nothing.
        when(view.id) {

            R.id.language_item -> {
                startActivity(Intent(this,LanguageListActivity::class.java))
            }

            R.id.eula_item -> {
                openWebPage(R.string.title_eula, eulaUrl)
            }

            R.id.privacy_item -> {

                openWebPage(R.string.title_privacy, privacyUrl)
            }

            R.id.about_us_item -> {
                startActivity(Intent(this, AboutAppViewPagerActivity::class.java))
            }

            R.id.give_feedback_item -> {
                val intent = Intent(this, GiveFeedbackActivity::class.java)
                startActivity(intent)
            }

            R.id.open_source_item -> {
                // Opens a bundled asset through the same web page screen used for the remote EULA
                // and privacy pages.
                openWebPage(R.string.title_open_source_licenses, "file:///android_asset/licenses/open_source_licenses.html")
            }

            R.id.delete_user_data_item -> {
                // Hands the deletion page to whichever app handles ACTION_VIEW for a web URI,
                // instead of the in-app web page screen.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://portal.keyservice.example/user/delete-request")
                    )
                )
            }
        }
    }

    /**
     * Updates the copyright text
     */
    private fun updateCopyright() {
        val copyrightText = languageResources.getString(R.string.copyright_text)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val copyrightTextYear = String.format(copyrightText, year)
        binding.copyrightText.text = copyrightTextYear
    }

    /**
     * Sets the registered user text and shows only when phone is registered
     */
    private fun updateRegisteredUser() {
        // The reference is force-unwrapped, so a null reference throws here; an empty one skips
        // the block and leaves the text view untouched.
        val reference = SessionPreferences(this).getReference()!!
        if (reference.isNotEmpty()) {
            val visibility =
                if (applicationState.getState() == ApplicationStateStore.RegistrationState.REGISTERED) View.VISIBLE else View.GONE
            val registeredText = languageResources.getString(R.string.prompt_registered_user)
            // The reference goes on its own line inside the placeholder; for example, the
            // reference ABC123 yields the prompt text, a line break, then ABC123.
            val registeredTextUser = String.format(registeredText, System.lineSeparator() + reference)

            binding.registeredUserText.text = registeredTextUser
            // The text is filled in any registration state, but it is only visible when the state
            // is REGISTERED.
            binding.registeredUserText.visibility = visibility
        }
    }

    /**
     * Updates the mobile version text
     */
    private fun showAppVersion() {
        val sessionPreferences = SessionPreferences(this)
        // The instance id is read but not shown with the version
        sessionPreferences.getAppInstanceId()
        val version = "4.15.1 (4221)"
        val mobileAccessVersionText = languageResources.getString(R.string.caption_current_mobile_version)

        // The fixed version string fills the caption's placeholder.
        val mobileAccessVersionTextValue = String.format(mobileAccessVersionText, version)

        binding.versionText.text = mobileAccessVersionTextValue
    }

    /**
     * Updates the unregister menu item visibility
     */
    private fun updateUnregisterVisibility() {
        // Any state other than REGISTERED hides the senary item; onCreate applies the same test to
        // unregisterItem, but only once.
        if (applicationState.getState() != ApplicationStateStore.RegistrationState.REGISTERED) {
            binding.senaryItem.visibility = View.GONE
        } else {
            binding.senaryItem.visibility = View.VISIBLE
        }
    }

    /**
     * Opens a web page by passing toolbar title and url to the webpage activity
     * @param toolbarTitleId
     * @param url
     */
    private fun openWebPage(toolbarTitleId: Int, url: String?) {
        // The title is passed as a resource id, not a translated string, and WebPageActivity
        // builds the intent from it and the url.
        val intent = WebPageActivity.createIntent(
            toolbarTitleId,
            url,
            this
        )
        startActivity(intent)
    }

    /**
     * Binds the menu item views with translations
     */
    private fun bindViews() {
        // Runs on every onResume, so the language resources and all texts below are fetched again
        // each time the screen resumes.
        languageResources = ResourceUtils.getLanguageResources(this)
        //Sets mobile version
        showAppVersion()
        //Sets copyright text
        updateCopyright()
        //Sets registered user section
        updateRegisteredUser()
        //Manage unregister visibility
        updateUnregisterVisibility()
        //Manages the toolbar title text view
        binding.toolbar.setTitle(languageResources.getString(R.string.settings))
        //manage primary item view
        binding.primaryHeader.text = languageResources.getText(R.string.title_settings_primary)
        //Manages secondary item view
        binding.secondaryHeader.text = languageResources.getText(R.string.title_settings_secondary)
        //Manages senary item view
        binding.senaryItem.text = languageResources.getText(R.string.title_settings_senary)
        //Manages the language item view
        binding.languageTitle.text = languageResources.getString(R.string.menu_title_language)
        //Manages the feedback item view
        binding.feedbackTitle.text = languageResources.getString(R.string.menu_title_send_feedback)
        binding.tertiaryHeader.text = languageResources.getString(R.string.title_settings_tertiary)
        //Manages the about item view
        binding.aboutTitle.text = languageResources.getString(R.string.title_about_mobile_access)
        //manage eula item view
        binding.eulaItem.text = languageResources.getString(R.string.title_eula)
        //manage privacy item view
        binding.privacyItem.text = languageResources.getString(R.string.title_privacy)
        //manage open source licenses view
        binding.openSourceItem.text = languageResources.getString(R.string.title_open_source_licenses)
        //manage delete user view
        binding.deleteUserItem.text = languageResources.getString(R.string.title_delete_user)
        binding.unregisterItem.text = languageResources.getString(R.string.title_use_debug_logging)
        binding.typefaceText.text = ResourceUtils.getTypefaceString(ResourceUtils.getApplicationTypeFace(this))
        //manage location item view
        binding.locationItem.text = languageResources.getString(R.string.current_location)
    }

    /**
     * Observe the unregister data from the view model
     */
    private fun observeViewModel() {
        // The observers are tied to this activity's lifecycle, so they deliver only while it is
        // started. On success the result stream triggers completeUnregister, and the state stream
        // then handles navigation.
        settingsViewModel.unregisterResult().observe(this) { result ->
            onUnregisterResult(result)
        }

        settingsViewModel.unregisterMessage().observe(this) { result ->
            onUnregisterCancelled(result)
        }

        settingsViewModel.unregisterState().observe(this) { result ->
            onUnregisterStateChanged(result)
        }
    }

    /**
     * Sets the click listeners
     */
    private fun setClickListeners() {
        // Called from onResume, so the listeners are set again on each resume; each set call
        // replaces the view's previous listener rather than adding another.
        binding.eulaItem.setOnClickListener { view -> onPrimaryItemClick(view) }
        binding.privacyItem.setOnClickListener { view -> onSecondaryItemClick(view) }
        binding.openSourceItem.setOnClickListener { view -> onTertiaryItemClick(view) }
        binding.deleteUserItem.setOnClickListener { view -> onQuaternaryItemClick(view) }
        binding.quinaryItem.setOnClickListener { view -> onQuinaryItemClick(view) }
        binding.senaryItem.setOnClickListener { view -> onSenaryItemClick(view) }
        binding.locationItem.setOnClickListener { view -> onSeptenaryItemClick(view) }
        // Unlike the other items, this one bypasses handleItemClick and opens the unregister
        // confirmation dialog.
        binding.unregisterItem.setOnClickListener { view -> onHelperClick(view) }
        binding.versionLayout.setOnClickListener { view -> onVersionClick(view) }
        // Attached only here, after onCreate has set the switch's initial state, so restoring the
        // saved value does not run the toggle handler.
        binding.crashlyticsSwitch.setOnCheckedChangeListener { button, isChecked -> onCrashlyticsToggled(button, isChecked) }
    }

    /**
     * Primary item click listener
     * @param view
     */
    private fun onPrimaryItemClick(view : View) {
        handleItemClick(view)
    }

    /**
     * Secondary item click listener
     * @param view
     */
    private fun onSecondaryItemClick(view : View) {
        handleItemClick(view)
    }

    /**
     * Tertiary item click listener
     * @param view
     */
    private fun onTertiaryItemClick(view: View) {
        handleItemClick(view)
    }

    /**
     * Quaternary click listener
     * @param view
     */
    private fun onQuaternaryItemClick(view: View) {
        handleItemClick(view)
    }

    /**
     * Quinary item click listener
     * @param view
     */
    private fun onQuinaryItemClick(view: View) {
        handleItemClick(view)
    }

    /**
     * Senary item click listener
     * @param view
     */
    private fun onSenaryItemClick(view: View) {
        handleItemClick(view)
    }

    /**
     * item click listener for country selection
     * @param view
     */
    private fun onSeptenaryItemClick(view: View) {
        handleItemClick(view)
    }

    private fun onHelperClick(view: View) {
        dialogHelper.showUnregisterConfirmationDialog(supportFragmentManager)
    }

    private fun onVersionClick(view: View) {
        // Example: taps one to four only count, and the fifth opens developer settings and resets
        // the count, so five more taps are needed to open it again. The count survives pauses and
        // is reset only here and in onCreate.
        clickCount += 1

        if (clickCount == 5) {
            clickCount = 0
            val intent = Intent(this, DeveloperSettingsActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onCrashlyticsToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val value = if (isChecked) enabledValue else disabledValue

        AnalyticsTracker.trackUserActionWithLabel(UserAction.CHANGED_CRASHLYTICS_SETTING, value)

        // Both the stored setting and the live Crashlytics collection flag are updated, so the
        // choice takes effect now and onCreate restores the switch from the stored value later.
        applicationSettings.setCrashlyticsEnabled(isChecked)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isChecked)
    }

    /**
     * A failure is expected to carry its error, since error is force-unwrapped. On success
     * the view model is asked to finish the unregister.
     */
    private fun onUnregisterResult(result: ApiResult<Unit>) {
        if (result.isError()) {
            unregisterDialogController.showError(result.error!!)
        } else {
            settingsViewModel.completeUnregister()
        }
    }

    /**
     * The payload is ignored; any emission just shows the controller's message.
     */
    private fun onUnregisterCancelled(nothing: ApiResult<Nothing>) {
        unregisterDialogController.showMessage()
    }

    private fun onUnregisterStateChanged(result: ApiResult<Unit>) {
        // On error, progress is dismissed and a confirmation is offered whose callback wipes app
        // data. On success, the task is cleared and the registration screen starts fresh.
        if (result.isError()) {
            unregisterDialogController.dismiss()
            unregisterDialogController.showConfirmation {
                onClearDataConfirmed(it)
            }
        } else {
            unregisterDialogController.dismiss()
            val intent = Intent(this@SettingsActivity, RegisterActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so back cannot
            // return to settings after unregistering.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    private fun onClearDataConfirmed(view: View) {
        // The view model clears its data first because clearApplicationUserData wipes all app data
        // and ends the app's process.
        settingsViewModel.clearData()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }

    private fun isRegistered(): Boolean {
        return applicationState.getState() == ApplicationStateStore.RegistrationState.REGISTERED
    }

    /**
     * Entry point from OptionsFragment; it does the same as the dialog's positive button but also
     * records an UNREGISTER analytics action.
     */
    override fun onOptionSelected() {
        AnalyticsTracker.trackUserAction(UserAction.UNREGISTER)
        unregisterDialogController.showProgress()
        settingsViewModel.unregister()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (application as HmaApplication).hmaApplicationComponent.inject(this)

        // The injection above must come first because viewModelFactory is lateinit and is read
        // here.
        settingsViewModel = ViewModelProvider(this, viewModelFactory).get(DeveloperInjector::class.java)

        // The generic brand item is shown only when the brand's string form equals GENERIC.
        val enableCountryUpdate = "GENERIC" == HotelBrand.GENERIC.toString()
        if (enableCountryUpdate)
        {
            binding.genericBrandItem.visibility = View.VISIBLE
        }
        else
        {
            binding.genericBrandItem.visibility = View.GONE
        }

        binding.quinaryItem.visibility = View.VISIBLE
        ToolbarHelper.setupToolbar(this, binding.toolbar, true)

        // The stores must exist before the switch restore and isRegistered below read them.
        applicationSettings = AppSettingsStore(this)
        applicationState = ApplicationStateStore(this)

        unregisterDialogController = UnregisterProgressController(this, object : UnregisterProgressController.UnregisterProgressFragment.ProgressListener {
            override fun onPositive() {
                unregisterDialogController.showProgress()
                settingsViewModel.unregister()
            }

            // Declining restarts at StartActivity with a cleared task, so no earlier screen stays
            // on the back stack.
            override fun onNegative() {
                val intent = Intent(this@SettingsActivity, StartActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

        })

        binding.crashlyticsSwitch.isChecked = applicationSettings.isCrashlyticsEnabled()
        observeViewModel()
        // Set once per creation; unlike senaryItem, this visibility is not rechecked on resume.
        binding.unregisterItem.visibility = if (isRegistered()) View.VISIBLE else View.GONE
        clickCount = 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled by going back, but the item is still passed to the superclass and its
        // result returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Texts are bound before the listeners are attached, and both steps repeat on every
        // resume.
        bindViews()
        setClickListeners()
    }
}
