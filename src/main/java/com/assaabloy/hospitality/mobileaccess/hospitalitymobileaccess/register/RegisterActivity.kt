/*
 * Runs the guest registration screen. The user enters an email, ticks the privacy and license
 * consent boxes and taps register; the input is checked and the trimmed address goes to
 * RegisterViewModel. The outcome comes back through the view model's registrationResult LiveData.
 * It is shown in a tagged ActionFragment progress dialog, or in a separate dialog for some error
 * codes. The dialog's onContinue and onRetry callbacks then route on by the stored registration
 * state, or resend the last address. Localized texts and consent links are rebound on every resume
 * from language-specific resources, which the toast helper also reads.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import app.access.ResourceUtils
import app.access.SpannableHelper
import app.access.ToolbarHelper
import app.access.ViewModelFactory
import databinding.RegisterBinding
import app.booking.ui.ActionFragment
import app.model.ErrorCode
import app.model.HotelBrand

import app.alert.AlertHelper
import timber.log.Timber
import viewmodel.RegisterViewModel
import app.common.OptionsMenuHandler

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences

/**
 * Acts as the progress dialog's listener and as the checked-change listener for both consent
 * boxes.
 */
class RegisterActivity : AppCompatActivity(), ActionFragment.ActionListener, CompoundButton.OnCheckedChangeListener {
    private val TAG = RegisterActivity::class.java.simpleName
    /**
     * A fixed tag lets the progress dialog be found again after recreation, either to reattach it
     * or to dismiss it.
     */
    private val progressDialogTag = "register_progress_dialog"
    private val eulaPath = "confirm/license/eula.html"
    private val privacyPath = "confirm/license/privacy.html"
    /**
     * Each document address is the service base joined with its relative path; bindTexts attaches
     * them as link targets to the consent texts.
     */
    private val eulaUrl = "https://mobile-access.api.example/" + eulaPath
    private val privacyUrl = "https://mobile-access.api.example/" + privacyPath
    private val dialogHelper = DialogHelper()
    private val messageHelper = AlertHelper()
    /**
     * Assigned either by showProgressDialog or by reattaching the restored dialog. The result
     * observer, onRetry and handleError all call into it, so it must be assigned before a result
     * arrives.
     */
    private lateinit var registrationProgressDialog: ActionFragment
    /**
     * Loaded in onResume, so showToast and bindTexts rely on onResume having run first.
     */
    private lateinit var languageLocaleResource: Resources
    private lateinit var applicationState: ApplicationStateStore
    private lateinit var activityRouter: ReservationStateRouter
    private lateinit var accountStore: PushPreferences
    private lateinit var binding: RegisterBinding
    private lateinit var registerViewModel: RegisterViewModel
    /**
     * Last trimmed address passed to register, kept so onRetry can resend it.
     */
    private var email: String? = null
    @Inject lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarHelper.setupToolbar(this, binding.toolbar, false)
        applicationState = ApplicationStateStore(this)
        activityRouter = ReservationStateRouter(this)
        accountStore = PushPreferences(this)

        // Starts disabled; updateRegisterButton then enables it only if the restored email is
        // non-empty.
        binding.registerBtn.isEnabled = false
        restoreSavedEmail()
        updateRegisterButton()

        binding.consent.privacyPolicyCheck.setButtonDrawable(R.drawable.unchecked_drawable)
        binding.consent.privacyPolicyCheck.setOnCheckedChangeListener(this)

        binding.consent.licenseAgreementCheck.setButtonDrawable(R.drawable.unchecked_drawable)
        binding.consent.licenseAgreementCheck.setOnCheckedChangeListener(this)

        // Brand-specific: scroll the form up on ICLUB builds
        if (HOTEL_BRAND == HotelBrand.ICLUB.toString()) {
            // Scrolls to the display height minus 150 pixels. For example, a 1920-pixel-tall
            // display gives y = 1770, which ScrollView clamps to its real scroll range.
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            binding.scrollView.scrollTo(0, height-150)
        }
        // Injection sets viewModelFactory, which the ViewModelProvider call needs.
        // observeRegistrationResult reads registerViewModel, so this call must come before it.
        initViewModel()
        setupListeners()
        observeRegistrationResult()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_options, menu)

        val item = menu.findItem(R.id.support)
        // Replaces the icon of the support item from the inflated options menu.
        item.setIcon(R.drawable.ic_contact)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return OptionsMenuHandler.onItemSelected(item, this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // While the user is still unregistered, the existing progress dialog is reattached by tag
        // so later results update it. Any other state sends the user to the screen for that state
        // and closes this one.
        if (applicationState.getState() == ApplicationStateStore.RegistrationState.UNREGISTERED) {
            (dialogHelper.findDialog(supportFragmentManager, progressDialogTag) as? ActionFragment)?.let {
                registrationProgressDialog = it
            }
        } else {
            dialogHelper.dismissDialog(supportFragmentManager, progressDialogTag)
            startActivity(activityRouter.createLaunchIntent(applicationState.getState()))
            finish()
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        languageLocaleResource = ResourceUtils.languageResources(this)
        bindTexts()
    }

    /**
     * Called from the progress dialog after it shows completion; the target screen comes from the
     * stored registration state, with a slide transition.
     */
    override fun onContinue() {
        startActivity(activityRouter.createLaunchIntent(applicationState.getState()))
        finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Creates a fresh progress dialog, then resends the last attempted address. If no attempt
     * stored an address, only the waiting dialog appears.
     */
    override fun onRetry() {
        showProgressDialog()
        registrationProgressDialog.showWaiting(R.string.sending_registration_information)
        if (email != null) {
            registerViewModel.register(email!!)
        }
    }

    /**
     * Keeps each consent box's custom drawable in step with its checked state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            buttonView.setButtonDrawable(R.drawable.checked_drawable)
        } else {
            buttonView.setButtonDrawable(R.drawable.unchecked_drawable)
        }
    }

    private fun setupListeners() {
        binding.registerBtn.setOnClickListener {
            attemptRegister()
        }
        // Pressing Done on the keyboard behaves like tapping register.
        binding.emailEditText.setOnEditorActionListener {
            _, actionId, _ -> handleImeAction(actionId)
        }
        // Only onTextChanged does anything, so the button follows whether the field is empty after
        // each edit.
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                updateRegisterButton()
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun observeRegistrationResult() {
        // Errors go to handleError. On success the progress dialog switches to its completion
        // state, whose continue action leads to onContinue.
        registerViewModel.registrationResult.observe(this, {
            if (it.isError) {
                handleError(it.error!!)
            } else {
                Timber.tag(TAG).i("onEvent, registrationResult")
                languageLocaleResource = ResourceUtils.languageResources(this)
                registrationProgressDialog.showComplete(R.string.registration_complete)
                updateRegisterButton()
            }
        })
    }

    private fun handleImeAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.registerBtn.callOnClick()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the click.
        return false
    }

    private fun setCheckBoxIcon(item: CheckBox, isChecked: Boolean) {
        if (isChecked) {
            item.setButtonDrawable(R.drawable.checked_drawable)
        } else {
            item.setButtonDrawable(R.drawable.unchecked_drawable)
        }
    }

    /**
     * Reads the text the view already holds, so callers must set the text first. SpannableHelper
     * highlights the anchor string inside it with the URL, and LinkMovementMethod makes that span
     * clickable.
     */
    private fun linkifyText(item: TextView, linkAnchor: Int, url: String) {
        val linkText: SpannableString = SpannableHelper.highlightText(this,
                                                                      item.text.toString(),
                                                                      linkAnchor,
                                                                      R.color.light_blue,
                                                                      url)
        item.movementMethod = LinkMovementMethod.getInstance()
        item.text = linkText
    }

    private fun showConsentError() {
        // With both boxes checked, consent was not the problem, so the email failed validation and
        // the invalid-input message is shown. Any unchecked box asks the user to accept the terms.
        val errorMessage: Int =
                if (binding.consent.privacyPolicyCheck.isChecked) {
                    if (binding.consent.licenseAgreementCheck.isChecked) {
                        R.string.toast_invalid_input
                    } else {
                        R.string.toast_accept_terms
                    }
                } else {
                    R.string.toast_accept_terms
                }
        showToast(errorMessage)
    }

    private fun showToast(messageId: Int) {
        // One AlertHelper is reused; the message is resolved from the current language resources.
        messageHelper.message = languageLocaleResource.getString(messageId)
        messageHelper.show(this)
    }

    private fun showProgressDialog() {
        // Each call creates a new dialog under the same tag and replaces the field's reference.
        registrationProgressDialog = ActionFragment.newInstance()
        dialogHelper.showDialog(supportFragmentManager, registrationProgressDialog, progressDialogTag)
    }

    private fun updateRegisterButton() {
        // Any non-empty text enables the button, spaces included. For example, "  " enables it,
        // attemptRegister trims it to empty, the pattern fails and a message is shown instead.
        binding.registerBtn.isEnabled = binding.emailEditText.text.toString().isNotEmpty()
    }

    /**
     * Runs on every resume so the texts follow the selected language. Checkbox icons are re-synced
     * from the boxes' current checked states.
     */
    private fun bindTexts() {
        setCheckBoxIcon(binding.consent.licenseAgreementCheck, binding.consent.licenseAgreementCheck.isChecked)
        setCheckBoxIcon(binding.consent.privacyPolicyCheck, binding.consent.privacyPolicyCheck.isChecked)
        binding.emailEditText.hint = languageLocaleResource.getString(R.string.hint_email)
        binding.registerBtn.text = languageLocaleResource.getString(R.string.button_register)
        // The formatted consent title contains the anchor word, which linkifyText then finds and
        // turns into a link. That is why the text is set before linkifying.
        binding.consent.licenseAgreementTxt.text = String.format(languageLocaleResource.getString(R.string.consent_title_with_anchor),
                                                                 languageLocaleResource.getString(R.string.license_agreement_anchor))
        binding.consent.privacyPolicyTxt.text = String.format(languageLocaleResource.getString(R.string.consent_title_with_anchor),
                                                              languageLocaleResource.getString(R.string.consent_privacy_anchor))
        linkifyText(binding.consent.privacyPolicyTxt, R.string.consent_privacy_anchor, privacyUrl)
        linkifyText(binding.consent.licenseAgreementTxt, R.string.license_agreement_anchor, eulaUrl)
    }

    private fun initViewModel() {
        (application as HmaApplication).hmaApplicationComponent.inject(this)
        registerViewModel = ViewModelProvider(this, viewModelFactory).get(RegisterViewModel::class.java)
    }

    fun handleError(error: HMAException) {
        // Errors are handled in a fixed order. Codes that DialogHelper handles just close the
        // progress dialog. A reached registration limit or a guest restriction gets its own
        // failure dialog, and for the guest case its message replaces the default one. Any other
        // error is shown inside the progress dialog, using the id from the mapper, which is given
        // register_error_message as its default.
        val errorMessageId = ErrorMessageMapper(this).getErrorMessageId(error, R.string.register_error_message)
        val errorCode = error.errorCode
        val errorHandled = dialogHelper.handleErrorCode(errorCode, supportFragmentManager)
        return if (errorHandled) {
            registrationProgressDialog.dismiss()
        } else {
            if (errorCode == ErrorCode.REGISTRATION_LIMIT_REACHED ||
                errorCode == ErrorCode.GUEST_RESTRICTED) {
                var errorMessage: String = languageLocaleResource.getString(R.string.dialog_registration_failed_message)
                if (errorCode == ErrorCode.GUEST_RESTRICTED) {
                    errorMessage = languageLocaleResource.getString(R.string.dialog_guest_restriction_message)
                }
                dialogHelper.showRegistrationFailedDialog(supportFragmentManager, errorMessage)
                registrationProgressDialog.dismiss()
            } else {
                registrationProgressDialog.showError(errorMessageId)
            }
            Unit
        }
    }

    /**
     * Hides the soft keyboard through the button's window token, which belongs to the same window
     * as the email field.
     */
    private fun hideKeyboard(item: Button) {
        item.inputType = InputType.TYPE_NULL
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(item.windowToken, 0)
    }

    fun attemptRegister() {
        hideKeyboard(binding.registerBtn)
        // Trimming drops every character up to and including space, control characters among them,
        // from both ends. Registration starts only when the address matches Android's email
        // pattern and both consent boxes are checked.
        email = binding.emailEditText.text.toString().trim { it <= ' ' }
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
            binding.consent.privacyPolicyCheck.isChecked && binding.consent.licenseAgreementCheck.isChecked) {
            showProgressDialog()
            registrationProgressDialog.showWaiting(R.string.sending_registration_information)
            registerViewModel.register(email!!)
        } else {
            showConsentError()
        }
    }

    fun restoreSavedEmail() {
        // Prefills the field with the stored session reference and puts the cursor after its last
        // character.
        val reference = SessionPreferences(this).reference
        binding.emailEditText.setText(reference)
        binding.emailEditText.setSelection(binding.emailEditText.text!!.length)
    }
    companion object {
        /**
         * Compared with HotelBrand.ICLUB in onCreate to decide whether the form is scrolled at
         * start.
         */
        private const val HOTEL_BRAND = "GENERIC"
    }
}
