/*
 * Stores the chosen language string and a first-launch flag in the preferences file
 * "language_storage".
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

public class LanguageStorage extends PreferenceStore {

    public LanguageStorage(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return "language_storage";
    }

    public boolean isFirstTimeLaunch() {
        // Reports true until setFirstTimeLaunch(false) has been stored.
        return this.getBoolean("app_first_time_launch", true);
    }

    public String getLanguage() {
        return this.getString("app_language");
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        this.putBoolean("app_first_time_launch", isFirstTime);
    }

    public void setLanguage(String language) {
        this.putString("app_language", language);
    }
}
