/*
 * Presents minutes 0 to 59 in a NumberPicker, labelled with two-digit text built by hand. The
 * constructor creates the helper and then calls setup, which installs the labels. getSelectedEta
 * formats the chosen index with the "mm" pattern on a fixed midnight, and setSelectedEta looks up
 * the index whose "mm" text equals the given string.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import app.access.DateFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import org.joda.time.DateTime;

public class EtaMinutePicker extends NumberPicker {

  private MinuteHelper helper;

  public EtaMinutePicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  private void init(Context context) {
    helper = new MinuteHelper(context);

    setup();
  }

  private void setup() {
    setMinValue(0);
    setMaxValue(59);
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    setDisplayedValues(MinuteHelper.getDisplayedValues(helper));
  }

  public String getSelectedEta() {
    return MinuteHelper.getDisplayedValue(helper, getValue());
  }

  public void setSelectedEta(String etaMinute) {
    setValue(MinuteHelper.getValueFor(helper, etaMinute));
  }

  private static final class MinuteHelper {

    private final DateFormatter formatter;
    private static final DateTime baseTime = DateTime.now().withTime(0, 0, 0, 0);

    static String[] getDisplayedValues(MinuteHelper helper) {
      return helper.buildDisplayedValues();
    }

    static String getDisplayedValue(MinuteHelper helper, int value) {
      return helper.formatMinute(value);
    }

    static int getValueFor(MinuteHelper helper, String etaMinute) {
      return helper.indexOf(etaMinute);
    }

    private String[] buildDisplayedValues() {
      String[] displayedValues = new String[60];
      for (int i = 0; i <= 59; i++) {
        // Zero-pads single digits, so 5 becomes "05" and 42 stays "42".
        if (i <= 9){
          displayedValues[i] = "0" + i;
        }
        else{
          displayedValues[i] = i + "";
        }
      }

      return displayedValues;
    }

    /**
     * Adding the index as minutes to midnight makes the "mm" text the index itself, e.g. 7 gives
     * "07", matching the label.
     */
    private String formatMinute(int minuteDiff) {
      DateTime etaDate = baseTime.plusMinutes(minuteDiff);
      return formatter.formatWithPattern(etaDate, "mm");
    }

    private String formatMinuteDisplay(int minuteDiff) {
      DateTime etaDate = baseTime.plusMinutes(minuteDiff);
      return formatter.formatWithPattern(etaDate, "mm");
    }

    private int indexOf(String etaMinuteDisplay) {
      for (int i = 0; i <= 59; i++) {
        if (formatMinuteDisplay(i).equals(etaMinuteDisplay)) {
          return i;
        }
      }
      // Unmatched text, such as "7" without padding, falls back to minute 0.
      return 0;
    }

    private MinuteHelper(Context context) {
      this.formatter = new DateFormatter(context);
    }
  }
}
