/*
 * Persists a chosen language in default shared preferences and returns contexts whose
 * configuration uses it. wrapContext prefers the stored language, uses its argument only as a
 * fallback, and then stores the result again through setLocale.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public abstract class LocaleHelper {
   private static String getPersistedLanguage(Context context, String defaultlanguage) {
      return PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultlanguage);
   }

   public static Context wrapContext(Context context, String language) {
      // For example, with "fr" stored and "en" passed, the returned context is French and "fr" is
      // written back.
      return setLocale(context, getPersistedLanguage(context, language));
   }

   private static void persistLanguage(Context context, String language) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      editor.putString("Locale.Helper.Selected.Language", language);
      // apply updates the in-memory preferences at once and writes to disk in the background, so a
      // read right after sees the new value.
      editor.apply();
   }

   /**
    * Stores the language and returns a context configured for it.
    */
   public static Context setLocale(Context context, String language) {
      persistLanguage(context, language);
      return updateResources(context, language);
   }

   private static Context updateResources(Context context, String language) {
      Locale locale = new Locale(language);
      Locale.setDefault(locale);
      Configuration configuration = context.getResources().getConfiguration();
      configuration.setLocale(locale);
      configuration.setLayoutDirection(locale);
      return context.createConfigurationContext(configuration);
   }
}
