/*
 * Stores the push token and device name in the preferences file "gcm_preferences". The has-methods
 * treat an empty stored string as absent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

public class PushPreferences extends PreferenceStore {

    public PushPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return "gcm_preferences";
    }

    public String getGcmToken() {
        return this.getString("gcm_token");
    }

    public boolean hasDeviceName() {
        String deviceName = this.getString("device_name");
        // Calls isEmpty on the result directly, so it relies on getString never returning null for
        // an unset key.
        return !deviceName.isEmpty();
    }

    public boolean hasGcmToken() {
        return !this.getGcmToken().isEmpty();
    }

    public void setDeviceName(String deviceName) {
        this.putString("device_name", deviceName);
    }

    public void setGcmToken(String gcmToken) {
        this.putString("gcm_token", gcmToken);
    }
}
