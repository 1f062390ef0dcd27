/*
 * Shows a stay's check-in and check-out dates side by side in an inflated nine-label layout. The
 * first half holds the check-in day, month, year and time. The second half holds the same parts
 * for check-out, and label6 between them is fixed to the "to" text. The constructor inflates and
 * attaches the layout once, then sets the width of both halves from the stored app language.
 * showCheckIn and showCheckOut fill their half only for a non-null date. A null date leaves the
 * labels showing whatever they held before.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import app.model.PropertyType;

import app.access.DateFormatter;
import app.access.UserRole;
import app.access.ResourceUtils;

import app.binding.NineLabelBinding;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LanguageStorage;

import org.joda.time.DateTime;

public class CalendarView extends FrameLayout {

  private NineLabelBinding binding;
  private DateFormatter dateFormatter;
  private Resources resources;
  private Context context;

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;

    // The parent is passed so the root's layout attributes resolve against this FrameLayout, and
    // attachToRoot is false because the next line adds the root view itself.
    binding = NineLabelBinding.inflate(LayoutInflater.from(getContext()), this, false);

    addView(binding.getRootLayout());

    // Label text comes from the ResourceUtils resources, while updateWidths reads its dimensions
    // from the view's own getResources().
    resources = ResourceUtils.getResources(context);

    binding.label6.setText(resources.getText(R.string.to));
    dateFormatter = new DateFormatter(getContext());

    // Must run after inflation, because it changes the layout params of views owned by the
    // binding.
    updateWidths();
  }

  /**
   * Both halves always get the same width. A stored language matching FI, ignoring case, selects
   * calendar_half_width_fi. Any other value, null included, selects calendar_half_width. The casts
   * need the parent of each half to be a RelativeLayout. getDimension returns pixels as a float,
   * and the int cast truncates it, for example 120.7 becomes 120.
   */
  private void updateWidths() {

    LanguageStorage languageStorage = new LanguageStorage(context);
    String language = languageStorage.getLanguage();
    if (Language.FI.toString().equalsIgnoreCase(language)) {
      RelativeLayout.LayoutParams firstLayout = (RelativeLayout.LayoutParams) binding.firstLayout.getLayoutParams();
      firstLayout.width = (int) getResources().getDimension(R.dimen.calendar_half_width_fi);
      binding.firstLayout.setLayoutParams(firstLayout);

      RelativeLayout.LayoutParams secondLayout = (RelativeLayout.LayoutParams) binding.secondLayout.getLayoutParams();
      secondLayout.width = (int) getResources().getDimension(R.dimen.calendar_half_width_fi);
      binding.secondLayout.setLayoutParams(secondLayout);
    } else {
      RelativeLayout.LayoutParams firstLayout = (RelativeLayout.LayoutParams) binding.firstLayout.getLayoutParams();
      firstLayout.width = (int) getResources().getDimension(R.dimen.calendar_half_width);
      binding.firstLayout.setLayoutParams(firstLayout);

      RelativeLayout.LayoutParams secondLayout = (RelativeLayout.LayoutParams) binding.secondLayout.getLayoutParams();
      secondLayout.width = (int) getResources().getDimension(R.dimen.calendar_half_width);
      binding.secondLayout.setLayoutParams(secondLayout);
    }

  }

  public void showCheckIn(DateTime checkIn, UserRole role) {
    if (checkIn != null) {
      // Visibility is reset to VISIBLE before the role check, so a GONE set by an earlier call
      // does not stick.
      binding.label4.setVisibility(VISIBLE);
      if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString()) && role == UserRole.GUEST) {
        binding.label4.setVisibility(GONE);
      }
      // The day comes from Joda's short day-of-month text. Month and year use the "MMM" and "yyyy"
      // patterns of the DateFormatter, and label4 holds the time.
      binding.label1.setText(checkIn.dayOfMonth().getAsShortText());
      binding.label2.setText(dateFormatter.formatWithPattern(checkIn, "MMM"));
      binding.label3.setText(dateFormatter.formatWithPattern(checkIn, "yyyy"));
      binding.label4.setText(dateFormatter.formatTime(checkIn));
      // Accessibility services read the full DateTime string for the check-in half.
      binding.firstLayout.setContentDescription(checkIn.toString());
    }
  }

  public void showCheckOut(DateTime checkOut, UserRole role) {
    if (checkOut != null) {
      // Mirrors showCheckIn, except that label5 holds the time and labels 7 to 9 hold day, month
      // and year; label6 is never touched here.
      binding.label5.setVisibility(VISIBLE);
      if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString()) && role == UserRole.GUEST) {
        binding.label5.setVisibility(GONE);
      }
      binding.label7.setText(checkOut.dayOfMonth().getAsShortText());
      binding.label8.setText(dateFormatter.formatWithPattern(checkOut, "MMM"));
      binding.label9.setText(dateFormatter.formatWithPattern(checkOut, "yyyy"));
      binding.label5.setText(dateFormatter.formatTime(checkOut));
      binding.secondLayout.setContentDescription(checkOut.toString());
    }
  }
}
