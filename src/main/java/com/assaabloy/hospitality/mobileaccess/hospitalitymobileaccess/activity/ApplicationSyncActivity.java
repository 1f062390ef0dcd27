/*
 * Runs the start-up checks for legal consent and forced updates. onCreate creates the consent and
 * state stores, injects the factory, gets a ConsentViewModel, observes its three results and shows
 * a security dialog when SecurityChecker reports security off. onStart either shows the legal
 * consent dialog or asks the view model to refresh consent, and a successful consent check leads
 * back into the same dialog condition. Accepting, or cancelling, shows a waiting dialog and
 * requests a force-update check; results from the update-status stream close that dialog and
 * either show an error or store the server's consent versions. A sticky ForceUpdateEvent from
 * EventBus can also open the force-update dialog.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;
import app.access.ResourceUtils;
import app.access.SecurityChecker;

import app.booking.ui.LicenseFragment;
import app.booking.ui.ConfirmationDialogFragment;

import app.alert.AlertHelper;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.consent.ConsentViewModel;
import app.retry.ApiResult;
import app.booking.ui.AppSettingsFragment;
import app.analytics.AnalyticsTracker;
import app.analytics.LorvoTorEvent;
import timber.log.Timber;
import app.events.ForceUpdateEvent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ForceUpdate;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore;
import de.greenrobot.event.EventBus;

public class ApplicationSyncActivity extends AppCompatActivity
        implements LicenseFragment.LicenseListener, ConfirmationDialogFragment.ConfirmationListener {

    private static final String TAG = ApplicationSyncActivity.class.getSimpleName();

    private final AlertHelper messageDisplay = new AlertHelper();
    private final EventBus eventBus = EventBus.getDefault();
    private final DialogHelper dialogs = new DialogHelper();

    /**
     * Localized resources from ResourceUtils, used to build error messages; fetched again when a
     * ForceUpdateEvent arrives.
     */
    private Resources resources;
    /**
     * Created on the first call to showLegalConsentDialog and reused after that; null until the
     * user accepts.
     */
    private ConfirmationDialogFragment confirmationDialog;
    private ConsentViewModel viewModel;
    private ApplicationStateStore sessionStore;
    private LegalConsentStore userSettings;

    /**
     * Filled by the component injection in initViewModel, which has to run before
     * ViewModelProvider uses it.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * The refreshed consent result comes back through the getLegalConsentVersion observer into
     * onConsentChecked.
     */
    private void resetViewModel() {
        viewModel.refreshLegalConsent();
    }

    /**
     * The observers are bound to this activity's lifecycle, so they fire only while it is at least
     * started and are removed when it is destroyed.
     */
    private void observeViewModel() {
        viewModel.getLegalConsentVersion().observe(this, this::onConsentChecked);
        viewModel.getUpdateStatus().observe(this, this::handleLegalConsentResult);
        viewModel.getForceUpdateStatus().observe(this, this::onForceUpdateResult);
    }

    private void showSecurityDialogIfNeeded() {
        if (!new SecurityChecker(ApplicationSyncActivity.this).isSecurityEnabled()) {
            DialogHelper dialog = new DialogHelper();
            dialog.showSecurityDialog(getSupportFragmentManager());
        }
    }

    /**
     * Shows the consent dialog only if an update is required, the user is registered against the
     * session store, and the app is not in the web-page state.
     */
    private void showStartupDialogIfNeeded() {
        if (userSettings.isConsentUpdateRequired() &&
                userSettings.isRegistered(sessionStore) && !userSettings.isWebPageActivity()) {
            dialogs.showLegalConsentDialog(getSupportFragmentManager());
        }
    }

    /**
     * Errors are ignored here, and on success the payload must be a ForceUpdate, or the cast
     * throws.
     */
    private void onForceUpdateResult(ApiResult result) {
        if (!result.isError()) {
            Timber.tag("ForceUpdate").d("ForceUpdate: %s", ((ForceUpdate) result.getData()).isForceUpdateRequired());
            if (((ForceUpdate) result.getData()).isForceUpdateRequired()) {
                dialogs.showForceUpdateDialog(getSupportFragmentManager());
            }
        }
    }

    /**
     * Showing the consent dialog takes priority. Otherwise, a pending launch flag is cleared
     * before the refresh, so a later onStart does not trigger a second refresh.
     */
    private void showDialogsOnStart() {
        if (userSettings.isRegistered(sessionStore) && !userSettings.isWebPageActivity()
                && userSettings.isConsentUpdateRequired()) {
            dialogs.showLegalConsentDialog(getSupportFragmentManager());
        } else if (userSettings.isLegalConsentAppLaunched()) {
            userSettings.setLegalConsentAppLaunched(false);
            resetViewModel();
        }
    }

    /**
     * The progress dialog's tag, "legal_consent_progress_dialog", is different from
     * "tag_legal_consent_dialog", which the success path dismisses.
     */
    private void showLegalConsentDialog() {
        if (confirmationDialog == null) {
            confirmationDialog = ConfirmationDialogFragment.newInstance();
        }
        dialogs.showDialog(getSupportFragmentManager(), confirmationDialog,
                "legal_consent_progress_dialog");
    }

    private void onConsentChecked(ApiResult result) {
        if (!result.isError()) {
            showStartupDialogIfNeeded();
        }
    }

    /**
     * Dismisses confirmationDialog only when onAccepted has already created it in this activity
     * instance.
     */
    private void handleLegalConsentResult(final ApiResult result) {
        Timber.tag(TAG).d("observed, legalConsentResult");
        // Takes the result out of EventBus's sticky events if it is stored there, so it is not
        // delivered again.
        eventBus.removeStickyEvent(result);
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
        }
        // On failure, the error is logged to analytics and mapped to a string, with
        // consent_update_generic_error as the fallback.
        if (result.isError()) {
            AnalyticsTracker.trackLorvoTorError(LorvoTorEvent.APPLICATION_STARTUP, result.getError());
            ErrorMessageMapper errorMapper = new ErrorMessageMapper(ApplicationSyncActivity.this);
            int errorResourceId = errorMapper.getErrorMessageId(result.getError(), R.string.consent_update_generic_error);
            messageDisplay.setMessage(resources.getString(errorResourceId));
            messageDisplay.show(this);
        } else {
            // On success, the server's EULA and privacy-policy versions are saved as the app's
            // versions before the consent dialog is closed by its tag.
            userSettings.setAppEulaConsentVersion(userSettings.getServerEulaConsentVersion());
            userSettings.setAppPrivacyPolicyVersion(userSettings.getServerPrivacyPolicyVersion());
            dialogs.dismissDialog(getSupportFragmentManager(), "tag_legal_consent_dialog");
        }
    }

    private void initViewModel() {
        HmaApplication application = (HmaApplication) getApplication();
        application.getHmaApplicationComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ConsentViewModel.class);
    }

    @Override
    public void onCancel() {
        onAccepted();
    }

    @Override
    public void onConfirm() {
        confirmationDialog.dismiss();
    }

    @Override
    public void onAccepted() {
        showLegalConsentDialog();
        confirmationDialog.showWaiting(R.string.key_sync_progress_generic_message);
        viewModel.checkForceUpdate();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        userSettings = new LegalConsentStore(this);

        resources = ResourceUtils.getResources(this);

        sessionStore = new ApplicationStateStore(this);
        initViewModel();
        observeViewModel();
        showSecurityDialogIfNeeded();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ForceUpdateEvent event) {
        Timber.tag(TAG).d("onEvent, forceUpdateResult");
        resources = ResourceUtils.getResources(this);
        eventBus.removeStickyEvent(event);
        if (event.isForceUpdateRequired()) {
            dialogs.showForceUpdateDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((getFragmentManager().findFragmentByTag("tag_force_update_dialog") != null)
                && (getFragmentManager().findFragmentByTag("tag_force_update_dialog")
                .isVisible()))
            ((AppSettingsFragment) getSupportFragmentManager().findFragmentByTag("tag_force_update_dialog")).dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showDialogsOnStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
