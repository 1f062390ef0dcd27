/*
 * Lists the app's selectable languages with their display names. Two static methods return
 * overlapping subsets, each as a new mutable list in declaration order.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum Language {

    // Add new localization language codes to be able to use them in the app
    DA("Dansk (Danish)"),
    DE("Deutsch (German)"),
    EN("English"),
    ES("Español (Spanish)"),
    FR("Français (French)"),
    NO("Norsk (Norwegian)"),
    PT("Português,Brasil (Portuguese, Brazil)"),
    FI("Suomi (Finnish)"),
    SV("Svenska (Swedish)"),
    PL("Polski (Polish)"),
    RU("P\u0443\u0441\u0441\u043a\u0438\u0439 (Russian)"),
    KO("한국어 (Korean)"),
    JA("日本人 (Japanese)"),
    ZH("简体中文 (Chinese, Simplified)");

    private final String displayName;

    Language(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Starts from all fourteen constants and removes five, leaving nine: DE, EN, ES, FR, PL, RU,
     * KO, JA and ZH.
     */
    public static List getPrimaryLanguages() {
        List<Language> languages = new ArrayList<>(Arrays.asList(Language.values()));

        languages.remove(PT);
        languages.remove(DA);
        languages.remove(FI);
        languages.remove(NO);
        languages.remove(SV);

        return languages;
    }

    /**
     * Removes three of the fourteen, leaving eleven. DE, EN, ES, FR, JA and ZH appear in both this
     * list and the primary list.
     */
    public static List getSecondaryLanguages() {
        List<Language> languages = new ArrayList<>(Arrays.asList(Language.values()));

        languages.remove(KO);
        languages.remove(PL);
        languages.remove(RU);

        return languages;
    }

    public String getDisplayName() {
        return displayName;
    }
}
