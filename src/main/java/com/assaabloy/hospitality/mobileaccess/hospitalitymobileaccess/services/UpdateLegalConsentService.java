/*
 * Sends the stored consent id, user id and consent version, with the stored locale and region, to
 * the backend, and reports the result as an UpdateLegalConsentEvent on the default EventBus. Both
 * providers are created in onCreate, so updateLegalConsent depends on onCreate having run first;
 * before that the provider fields are null and the call throws a NullPointerException.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.events.UpdateLegalConsentEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.logging.AppLogger;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.logging.LogCategory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ConsentDataProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ConsentSettingsProvider;
import de.greenrobot.event.EventBus;

/**
 * Service that sends the user's legal consent to the backend.
 */
public class UpdateLegalConsentService extends HmaBaseService {
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Package-private and assigned only in onCreate; it supplies the consent id, user id and
     * consent version sent in the update.
     */
    ConsentDataProvider consentDataProvider;
    ConsentSettingsProvider settingsProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        consentDataProvider = new ConsentDataProvider(this);
        settingsProvider = new ConsentSettingsProvider(this);
    }

    public void updateLegalConsent() {
        HmaApplication application = HmaApplication.get(getApplication());
        application.getApiClient().updateLegalConsent(
                consentDataProvider.getConsentId(),
                consentDataProvider.getUserId(),
                consentDataProvider.getConsentVersion(),
                settingsProvider.getLocale(),
                settingsProvider.getRegion(),
                new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // The update returns no body, so the success event has both fields null; a null
                // error is the only sign of success.
                eventBus.post(new UpdateLegalConsentEvent(null, null));
            }

            @Override
            public void onFailure(HMAException e) {
                // The failure is logged under the startup category before it is posted, so it is
                // recorded even when no subscriber is registered.
                AppLogger.log(LogCategory.APPLICATION_STARTUP, e);
                eventBus.post(new UpdateLegalConsentEvent(null, e));
            }
        });
    }
}
