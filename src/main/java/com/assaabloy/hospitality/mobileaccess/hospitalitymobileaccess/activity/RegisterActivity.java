/*
 * Runs a registration form where the user enters an email, ticks two terms checkboxes and submits.
 * Submitting validates the input, shows a progress dialog and asks a bound legal-consent service
 * for consent data. When that service's event arrives, a register request goes to a second bound
 * service, and its result event is shown as success or error inside the dialog. The flow shares
 * requestId and email, captured at submit, and progressDialog, whose non-null value gates both
 * event handlers. On state restore, a registration state other than unregistered forwards straight
 * to the next screen.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.FragmentHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.menu.OptionsMenuHandler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ClubType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.listener.RegistrationListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.databinding.RegisterBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ProgressDialogFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.data.ConsentDataProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.data.DeviceInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.data.RegistrationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.events.LegalConsentEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.events.RegistrationResultEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.LegalConsentService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.RegisterService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ServiceConnectionHolder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.HtmlTextBuilder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleResources;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.MessageDisplayer;

import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Listens for checkbox changes to swap drawables, and takes retry and next-screen callbacks from
 * the registration flow and its progress dialog.
 */
public class RegisterActivity extends ApplicationSyncActivity implements CompoundButton.OnCheckedChangeListener, RegistrationListener, ProgressDialogFragment.ProgressDialogListener {
    private static final String TAG = "RegisterActivity";

    private final String eulaPath = "confirm/license/eula.html";
    private final String privacyPath = "confirm/license/privacy.html";
    /**
     * Used by refreshLabels as the link targets of the terms sentences.
     */
    private final String eulaUrl = "https://api.company.example/confirm/license/eula.html";
    private final String privacyUrl = "https://api.company.example/confirm/license/privacy.html";

    private final FragmentHelper dialogHelper = new FragmentHelper();
    private final MessageDisplayer messageDisplayer = new MessageDisplayer();
    private final EventBus eventBus = EventBus.getDefault();

    /**
     * Once the register service connects, updateSubmitButton runs again, but only if the holder
     * actually yields a service.
     */
    private final ServiceConnectionHolder<RegisterService> registerServiceHolder = new ServiceConnectionHolder<RegisterService>() {
        @Override
        public void onConnected() {
            Log.d(TAG, "didBindToService");
            if (getService() != null) {
                updateSubmitButton();
            }
        }
    };

    /**
     * Nothing runs on connect; callers check getService for null before each use instead.
     */
    private final ServiceConnectionHolder<LegalConsentService> legalConsentServiceHolder = new ServiceConnectionHolder<LegalConsentService>() {
        @Override
        public void onConnected() {
        }
    };

    private RegistrationStateStore registrationStore;
    private ActivityNavigator navigator;
    private DeviceInfo deviceInfo;
    /**
     * Both are set in submitRegistration and read later by showProgressDialog and the consent
     * event handler, so they must survive until the register call.
     */
    private String requestId, email;
    private boolean emailValid;
    private RegisterBinding binding;
    /**
     * Non-null means a registration dialog exists, created by showProgressDialog or found again on
     * restore; both event handlers ignore events while it is null.
     */
    private ProgressDialogFragment progressDialog;
    /**
     * Reloaded from LocaleResources before each use, so error handling sees the current locale.
     */
    private Resources resources;


    private void startRegistration() {
        // showProgressDialog must come first because it creates the fragment that setMessage is
        // called on.
        showProgressDialog();
        progressDialog.setMessage(R.string.registering);
        // The consent fetch starts only if the service is already connected; its reply arrives as
        // a LegalConsentEvent.
        if (legalConsentServiceHolder.getService() != null) {
            legalConsentServiceHolder.getService().fetchLegalConsent();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = new Intent(this, RegisterService.class);
        // Both bindings auto-create their service and are released in onDestroy, but only if still
        // bound.
        bindService(intent, registerServiceHolder, Context.BIND_AUTO_CREATE);

        Intent intentLegalConsent = new Intent(this, LegalConsentService.class);
        bindService(intentLegalConsent, legalConsentServiceHolder, Context.BIND_AUTO_CREATE);

        ViewUtils.setupToolbar(this, binding.toolbar, false);

        registrationStore = new RegistrationStateStore(this);
        navigator = new ActivityNavigator(this);
        deviceInfo = new DeviceInfo(this);

        // Stays disabled until updateSubmitButton below finds non-empty text.
        binding.submitButton.setEnabled(false);

        // Prefilling before updateSubmitButton lets prefilled text enable the button at once.
        prefillEmail();
        updateSubmitButton();

        binding.termsSection.privacyCheckBox.setButtonDrawable(R.drawable.checkbox_unselected);
        binding.termsSection.privacyCheckBox.setOnCheckedChangeListener(this);

        binding.termsSection.eulaCheckBox.setButtonDrawable(R.drawable.checkbox_unselected);
        binding.termsSection.eulaCheckBox.setOnCheckedChangeListener(this);

        // Scroll the form down relative to the screen height
        if ("GENERIC".equals(ClubType.ICLUB.toString())) {
            // For example, a 1920-pixel-tall screen scrolls the form to y = 1770.
            final DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int height = metrics.heightPixels;
            binding.scrollView.scrollTo(0, height - 150);
        }

        // Listeners are attached last, so the prefill above does not go through the text watcher.
        bindListeners();
    }

    private void onRegisterClicked(View v) {
        submitRegistration();
    }

    private void bindListeners() {
        // The IME Done action also ends up here through handleImeAction's callOnClick.
        binding.submitButton.setOnClickListener(v -> onRegisterClicked(v));

        binding.emailInput.setOnEditorActionListener(RegisterActivity.this::onEditorAction);

        // Only onTextChanged acts, refreshing the button's enabled state on each edit.
        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleImeAction(actionId);
    }

    /**
     * Places the cursor at the end by selecting at the text length.
     */
    public void prefillEmail() {
        binding.emailInput.setText(new ConsentDataProvider(this).getConsentText());
        binding.emailInput.setSelection(binding.emailInput.getText().length());
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // registrationStore is set in onCreate, which runs before this callback. While
        // unregistered, the old dialog is found again by its tag so later events can update it.
        if (registrationStore.getState() == RegistrationStateStore.State.UNREGISTERED) {
            progressDialog = (ProgressDialogFragment) dialogHelper.findFragment(getSupportFragmentManager(), "register_progress_dialog");
        } else {
            // The stale dialog is removed before forwarding, so it does not linger on the next
            // screen.
            dialogHelper.removeFragment(getSupportFragmentManager(), "register_progress_dialog");
            startActivity(navigator.getIntent(registrationStore.getState()));
            finish();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    void submitRegistration() {
        // Hides the keyboard before validation, so an error message is not covered.
        disableTextInput(binding.submitButton);
        email = binding.emailInput.getText().toString().trim();
        emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        // A fresh id is made on every submit, even one that fails validation, and it is passed to
        // the dialog and the register call.
        requestId = UUID.randomUUID().toString();

        if (emailValid && binding.termsSection.privacyCheckBox.isChecked() && binding.termsSection.eulaCheckBox.isChecked()) {
            startRegistration();
        } else {
            showValidationError();
        }
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialogFragment.newInstance(requestId, email);
        dialogHelper.showFragment(getSupportFragmentManager(), progressDialog, "register_progress_dialog");
    }

    /**
     * An invalid email takes priority; unchecked terms are reported only when the email passes.
     */
    private void showValidationError() {
        showError((!emailValid) ? R.string.error_invalid_register_email :
                (!binding.termsSection.privacyCheckBox.isChecked() || !binding.termsSection.eulaCheckBox.isChecked()) ?
                        R.string.error_non_acceptance_terms_condition : -1);
    }

    private void showError(int resourceId) {
        // Strings come from LocaleResources, so messages follow its locale.
        resources = LocaleResources.getResources(this);
        messageDisplayer.setMessage(resources.getString(resourceId));
        messageDisplayer.show(this);
    }

    boolean handleImeAction(final int actionId) {
        /* perform click on Register button */
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.submitButton.callOnClick();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    private void updateSubmitButton() {
        if (binding.emailInput != null && binding.submitButton != null) {
            // Only checks for non-empty text: "x" enables the button, and format checking waits
            // for submitRegistration.
            binding.submitButton.setEnabled(binding.emailInput.getText().toString().length() > 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        menu.findItem(R.id.menu_about).setIcon(R.drawable.asterix_about);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHandler.onItemSelected(item, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to start and stop, so events are delivered only while visible; the
        // handlers remove sticky events themselves.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        // Guarded so a stop without a matching registration does not try to unregister.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (registerServiceHolder.isBound()) {
            unbindService(registerServiceHolder);
        }
        if (legalConsentServiceHolder.isBound()) {
            unbindService(legalConsentServiceHolder);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so labels and drawables pick up a changed locale or restored
        // checkbox state.
        refreshLabels();
    }

    private void refreshLabels() {
        resources = LocaleResources.getResources(this);
        setCheckBoxDrawable(binding.termsSection.eulaCheckBox, binding.termsSection.eulaCheckBox.isChecked());
        setCheckBoxDrawable(binding.termsSection.privacyCheckBox, binding.termsSection.privacyCheckBox.isChecked());
        binding.emailInput.setHint(resources.getString(R.string.email_address_placeholder));
        binding.submitButton.setText(resources.getString(R.string.register));
        // The formatted text must be set before linkifyText, which builds its link from the view's
        // current text.
        binding.termsSection.eulaTextView.setText(String.format(resources.getString(R.string.license_term_and_condition_description), resources.getString(R.string.license_agreement)));
        binding.termsSection.privacyTextView.setText(String.format(resources.getString(R.string.license_term_and_condition_description), resources.getString(R.string.privacy_policy)));
        linkifyText(binding.termsSection.privacyTextView, R.string.privacy_policy, privacyUrl);
        linkifyText(binding.termsSection.eulaTextView, R.string.license_agreement, eulaUrl);
    }

    private void linkifyText(TextView view, int strToReplace, String url) {
        // HtmlTextBuilder turns the given resource string inside the text into a link to url, with
        // the given color.
        SpannableString spannableString = HtmlTextBuilder.buildLink(this,
                view.getText().toString(),
                strToReplace, R.color.acceptance_check_text_color, url);
        // Without LinkMovementMethod the link span would not respond to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString);
    }

    // update drawable of check box
    private void setCheckBoxDrawable(CheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            checkBox.setButtonDrawable(R.drawable.checkbox_selected);
        } else {
            checkBox.setButtonDrawable(R.drawable.checkbox_unselected);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shared by both terms checkboxes, so their drawables track user taps.
        if (isChecked) {
            buttonView.setButtonDrawable(R.drawable.checkbox_selected);
        } else {
            buttonView.setButtonDrawable(R.drawable.checkbox_unselected);
        }
    }

    private void sendRegistration(final String registrationId, final String email, final String firstName, final String lastName) {
        // Skipped silently if the register service is not connected; its result comes back as a
        // RegistrationResultEvent.
        if (registerServiceHolder.getService() != null) {
            registerServiceHolder.getService().register(registrationId, email, firstName, lastName, deviceInfo.getDeviceId(), com.b.a.a.b_2.a());
        }
    }

    @Override
    public void onEventMainThread(LegalConsentEvent event) {
        // resources is used by the error handling below
        resources = LocaleResources.getResources(this);
        // Removing the sticky event stops it from being delivered again when the activity
        // re-registers in onStart.
        eventBus.removeStickyEvent(event);

        // Handled only while a dialog exists; the names from the consent event are sent along with
        // the email and requestId captured at submit.
        if (progressDialog != null) {
            if (event.hasError()) {
                handleRegistrationError(event.getException());
            } else {
                String firstName = event.getUser().getFirstName();
                String lastName = event.getUser().getLastName();
                sendRegistration(requestId, email, firstName, lastName);
            }
        }
    }

    public void onEventMainThread(RegistrationResultEvent result) {
        Log.d(TAG, "onEvent, registrationResult");
        resources = LocaleResources.getResources(this);
        // Removed for the same reason as the consent event, so a finished result is not replayed
        // after a restart.
        eventBus.removeStickyEvent(result);

        if (progressDialog != null) {
            if (result.hasError()) {
                handleRegistrationError(result.getException());
            } else {
                progressDialog.showSuccessMessage(R.string.registration_successful);
            }
        }
        // Runs whether or not a dialog exists, restoring the button state after the round trip.
        updateSubmitButton();
    }

    private void handleRegistrationError(final HMAException exception) {
        // The resolver maps the exception to a message, falling back to the generic registration
        // error.
        final ErrorMessageResolver resolver = new ErrorMessageResolver(this);
        final int errorMessage = resolver.resolve(exception, R.string.registration_error);
        // resources must already be set by the calling handler, since the limit and guest branches
        // read from it.
        final ErrorCode errorCode = exception.getErrorCode();

        // If dialogHelper reports the code as already handled, the progress dialog is simply
        // dismissed.
        if (!dialogHelper.isErrorHandled(errorCode, getSupportFragmentManager())) {
            // These two codes get a separate error dialog and the progress dialog is closed. A
            // guest restriction uses its own text; the limit case uses the limit text.
            if (errorCode == ErrorCode.REGISTRATION_LIMIT_REACHED || errorCode == ErrorCode.GUEST_RESTRICTED) {
                final String limitReachedError = resources
                        .getString(R.string.error_registration_limit_reached);
                final String errorMessage2 = errorCode == ErrorCode.GUEST_RESTRICTED ? resources
                        .getString(R.string.error_guest_restricted) : limitReachedError;

                dialogHelper.showErrorMessage(getSupportFragmentManager(), errorMessage2);
                progressDialog.dismiss();
            } else {
                // Any other error stays inside the progress dialog.
                progressDialog.showErrorMessage(errorMessage);
            }
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRetry(final String firstName, final String lastName) {
        // Fetches consent again with the requestId and email kept from the last submit. The names
        // for the register call come from the new consent event, not from these parameters.
        startRegistration();
    }

    @Override
    public void openNextScreen() {
        // The navigator picks the target screen from the stored registration state, the same
        // lookup used on restore.
        startActivity(navigator.getIntent(registrationStore.getState()));
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void disableTextInput(Button editText) {
        // Despite the parameter name it takes the submit button. It sets input type to none and
        // hides the keyboard using the button's window token.
        editText.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public String getScreenName() {
        // A fixed name that identifies this screen.
        return "Register View";
    }
}
