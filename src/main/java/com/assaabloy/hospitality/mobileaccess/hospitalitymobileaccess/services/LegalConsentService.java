/*
 * Asks the backend for the legal consent through the application's API client and returns the
 * answer only as a LegalConsentEvent posted on the default EventBus, so callers must subscribe to
 * that bus instead of waiting on a return value.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.LegalConsentResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.events.LegalConsentEvent;
import de.greenrobot.event.EventBus;

/**
 * Service that fetches legal consent from the backend.
 */
public class LegalConsentService extends HmaBaseService {
    /**
     * The process-wide default bus, so any subscriber registered on EventBus.getDefault() receives
     * these events.
     */
    private final EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Fetch the legal consent from the backend.
     */
    public void fetchLegalConsent() {
        HmaApplication application = HmaApplication.get(getApplication());
        application.getApiClient().fetchLegalConsent(new ResultCallback<LegalConsentResponse>() {
            @Override
            public void onSuccess(LegalConsentResponse response) {
                // Success carries the response with a null error, and failure carries the reverse,
                // so subscribers tell the outcomes apart by which argument is null.
                eventBus.post(new LegalConsentEvent(response, null));
            }

            @Override
            public void onFailure(HMAException e) {
                eventBus.post(new LegalConsentEvent(null, e));
            }
        });
    }
}
