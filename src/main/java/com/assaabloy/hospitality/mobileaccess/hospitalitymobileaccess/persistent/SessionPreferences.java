/*
 * Keeps four session strings in the preferences file "storage": app instance id, token, reference
 * and guest id. Each has a getter and setter on its own key. MessageActivity receives an instance
 * through injection, and AssignmentStorage creates its own instance on the same file.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

public class SessionPreferences extends PreferenceStore {

    public SessionPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return "storage";
    }

    public String getAppInstanceId() {
        return this.getString("prefs_app_instance_id");
    }

    public String getToken() {
        return this.getString("prefs_token");
    }

    public String getReference() {
        return this.getString("prefs_reference");
    }

    public String getGuestId() {
        return this.getString("prefs_guest_id");
    }

    public void setAppInstanceId(String value) {
        this.putString("prefs_app_instance_id", value);
    }

    public void setToken(String value) {
        this.putString("prefs_token", value);
    }

    public void setReference(String value) {
        this.putString("prefs_reference", value);
    }

    public void setGuestId(String value) {
        this.putString("prefs_guest_id", value);
    }
}
