/*
 * Wraps one private SharedPreferences file whose name each subclass supplies through
 * getPreferencesName, with typed getters that take fallbacks and typed setters. Every access
 * reopens the file from the application context. Every write is committed synchronously through
 * putAndCommit.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceStore {

    final Context appContext;

    public PreferenceStore(Context context) {
        // Holding the application context keeps the store from retaining a shorter-lived context
        // such as an Activity.
        appContext = context.getApplicationContext();
    }

    private SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * Must stay constant for a subclass, because a different name reads and writes a different
     * file.
     */
    public abstract String getPreferencesName();

    public void clearAll() {
        getPreferences().edit().clear().commit();
    }

    public boolean getBoolean(String key, boolean fallback) {
        return getPreferences().getBoolean(key, fallback);
    }

    public int getInt(String key, int fallback) {
        return getPreferences().getInt(key, fallback);
    }

    public long getLong(String key, long fallback) {
        return getPreferences().getLong(key, fallback);
    }

    public String getString(String key) {
        // A missing key gives an empty string; getStringWithDefault lets a caller pick another
        // fallback.
        return getPreferences().getString(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        putAndCommit(getPreferences().edit().putBoolean(key, value));
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor writer = getPreferences().edit();
        writer.putInt(key, value);
        putAndCommit(writer);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor writer = getPreferences().edit();
        writer.putLong(key, value);
        putAndCommit(writer);
    }

    public void putString(String key, String value) {
        putAndCommit(getPreferences().edit().putString(key, value));
    }

    private static void putAndCommit(SharedPreferences.Editor editor) {
        // commit blocks until the data is written and its success flag is dropped, so callers do
        // not learn of a failed write.
        editor.commit();
    }

}
