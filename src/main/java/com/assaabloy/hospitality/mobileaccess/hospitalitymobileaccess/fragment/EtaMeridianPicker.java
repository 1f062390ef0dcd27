/*
 * Offers a two-entry NumberPicker, index 0 and 1, labelled with the AM and PM markers for the
 * app's language code. The helper's constructor stores the context in a static field that
 * buildDisplayValues reads to build the locale, so it must run before setup. The built labels are
 * kept in the static displayValues, which setSelectedEta compares against.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import app.access.ResourceUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

import org.joda.time.LocalTime;

public class EtaMeridianPicker extends NumberPicker {

  /**
   * Midnight minus one hour wraps to 23:00 and midnight plus one is 01:00, so formatting them with
   * the "a" pattern yields the PM and AM markers.
   */
  private static final LocalTime pmTime = LocalTime.MIDNIGHT.minusHours(1);
  private static final LocalTime amTime = LocalTime.MIDNIGHT.plusHours(1);
  private MeridianHelper helper;
  private static String[] displayValues;

  public EtaMeridianPicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  private void init(Context context) {
    helper = new MeridianHelper(context);

    setup();
  }

  private void setup() {
    setMinValue(0);
    setMaxValue(1);
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    setDisplayedValues(MeridianHelper.getDisplayValues());
  }

  public String getSelectedEta() {
    return MeridianHelper.getDisplayedValue(helper, getValue());
  }

  public void setSelectedEta(String etaMeridian) {
    // Only an exact match with the localized label at index 0 selects AM; any other text selects
    // index 1.
    if(displayValues[0].equals(etaMeridian))
      setValue(0);
    else
      setValue(1);
  }

  static LocalTime getPmTime() {
    return pmTime;
  }

  static LocalTime getAmTime() {
    return amTime;
  }

  static String[] getDisplayValues() {
    return displayValues;
  }

  static void setDisplayValues(String[] values) {
    displayValues = values;
  }

  private static final class MeridianHelper {

    private static Locale locale;
    private static Context appContext;

    /**
     * Returns the fixed text AM for index 0 and PM for any other index, not the localized label
     * shown in the picker.
     */
    private String toMeridian(int hour) {
      return hour == 0 ? "AM" : "PM";
    }

    static String getDisplayedValue(MeridianHelper helper, int hour) {
      return helper.toMeridian(hour);
    }

    static String[] getDisplayValues() {
      return buildDisplayValues();
    }

    private static String[] buildDisplayValues() {
      locale = new Locale(ResourceUtils.getLanguageCode(appContext));
      setDisplayValues(new String[]{getAmTime().toString("a", locale), getPmTime().toString("a", locale)});
      return EtaMeridianPicker.getDisplayValues().clone();
    }

    private MeridianHelper(Context context) {
      this.appContext = context;
    }
  }
}
