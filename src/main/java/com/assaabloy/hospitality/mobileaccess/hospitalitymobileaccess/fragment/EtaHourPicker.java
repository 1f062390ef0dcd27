/*
 * Shows hours of the day in a NumberPicker, 0 to 23 when the device uses 24-hour time and 0 to 11
 * otherwise. The constructor runs init, which stores the range in static fields shared by every
 * instance and then calls setup to install labels built by the nested helper. Labels come from
 * DateFormatter.formatShortTime, while getSelectedEta returns the "HH" hour-of-day text and
 * setSelectedEta finds the index whose label matches.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import app.access.DateFormatter;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

public class EtaHourPicker extends NumberPicker {

  /**
   * Static, so the range set by the most recently constructed picker is the one every instance's
   * helper reads.
   */
  private static int minHour;
  private static int maxHour = 23;

  private Context context;
  private HourHelper helper;

  public EtaHourPicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  private void init(Context context) {
    helper = new HourHelper(context);
    this.context = context;
    if (DateFormat.is24HourFormat(context)) {
      minHour = 0;
      maxHour = 23;
    } else {
      minHour = 0;
      maxHour = 11;
    }
    // Must follow the range assignment, since setup and buildDisplayedValues read minHour and
    // maxHour.
    setup();
  }

  private void setup() {
    setMinValue(minHour);
    setMaxValue(maxHour);
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    setDisplayedValues(HourHelper.getDisplayedValues(helper));
  }

  public String getSelectedEta() {
    return HourHelper.getDisplayedValue(helper, getValue());
  }

  public void setSelectedEta(String etaHour) {
    setValue(HourHelper.getValueFor(helper, etaHour));
  }

  static int getMaxHour() {
    return maxHour;
  }

  static int getMinHour() {
    return minHour;
  }

  private static final class HourHelper {

    private final DateFormatter formatter;
    /**
     * Midnight of the day the class was loaded, in the default zone; every hour is placed on this
     * date.
     */
    private static final DateTime baseTime = DateTime.now().withTime(0, 0, 0, 0);

    static String[] getDisplayedValues(HourHelper helper) {
      return helper.buildDisplayedValues();
    }

    static String getDisplayedValue(HourHelper helper, int value) {
      return helper.formatHour(value);
    }

    static int getValueFor(HourHelper helper, String etaHour) {
      return helper.indexOf(etaHour);
    }

    private String[] buildDisplayedValues() {
      String[] displayedValues = new String[getMaxHour() + 1];
      for (int i = getMinHour(); i <= getMaxHour(); i++) {
        displayedValues[i] = formatHourDisplay(i);
      }

      return displayedValues;
    }

    private String formatHour(int hourDiff) {
      DateTime etaDate = atHour(hourDiff);
      return formatter.formatWithPattern(etaDate, "HH");
    }

    private String formatHourDisplay(int hourDiff) {
      DateTime etaDate = atHour(hourDiff);
      return formatter.formatShortTime(etaDate, "HH", "h");
    }

    /**
     * Joda's withHourOfDay throws IllegalArgumentException outside 0 to 23, so only such values
     * reach plusHours; e.g. 25 gives 01:00 on the next day.
     */
    private static DateTime atHour(int hourDiff) {
      try {
        return baseTime.withHourOfDay(hourDiff);
      } catch (IllegalArgumentException e) {
        return baseTime.plusHours(hourDiff);
      }
    }

    /**
     * Returns the first index whose display label equals the given text, else minHour, which is 0.
     */
    private int indexOf(String etaHourDisplay) {
      for (int i = getMinHour(); i <= getMaxHour(); i++) {
        if (formatHourDisplay(i).equals(etaHourDisplay)) {
          return i;
        }
      }
      return getMinHour();
    }

    private HourHelper(Context context) {
      this.formatter = new DateFormatter(context);
    }
  }
}
