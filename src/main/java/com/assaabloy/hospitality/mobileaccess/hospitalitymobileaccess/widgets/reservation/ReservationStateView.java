/*
 * Renders the key or reservation status card and switches between a primary and a secondary panel.
 * There are two entry points. setReservation switches on the reservation state, and setAccessState
 * switches on the assignment's key state. Both ignore null, hide the battery indicator, and then
 * call one display helper per state. showInfoText and showMessageText each leave a single text
 * visible in the primary panel. showIssuedKey and showKeyArrived fill the access point line, and
 * showReissueKey moves to the secondary panel. The battery indicator can only reappear through
 * showIssuedKey. The resources field is filled in init and fetched again by several helpers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import app.model.StatusLevel;

import app.access.ResourceUtils;

import app.model.PropertyType;

import model.Assignment;
import model.KeyState;

import app.binding.ReservationStateBinding;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import java.util.List;

public class ReservationStateView extends FrameLayout {

  private ReservationStateBinding binding;
  private Resources resources;
  private Context context;

  public ReservationStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * The text is cleared along with hiding the layout, so no name or count from an earlier state
   * stays in the hidden view.
   */
  private void hideAccessPointInfo() {
    binding.accessPointLayout.setVisibility(View.GONE);
    binding.accessPointText.setText("");
  }

  private void init(Context context) {
    this.context = context;
    // The two-argument inflate attaches the binding's views straight to this view, so no addView
    // is needed.
    binding = ReservationStateBinding.inflate(LayoutInflater.from(context), this);
    resources = ResourceUtils.getResources(context);
    binding.titleText.setText(resources.getText(R.string.details_key_status));
  }

  /**
   * Physical check-in hotels get see_front_desk; the others get see_front_desk_waiting.
   */
  private void showIssueKeyMessage(boolean isPhysical) {
    resources = ResourceUtils.getResources(getContext());
    if (isPhysical) {
      showMessageText(resources.getText(R.string.see_front_desk)
          .toString());
    } else {
      showMessageText(resources.getText(R.string.see_front_desk_waiting)
          .toString());
    }
  }

  /**
   * KEY_NOT_ALLOWED calls this with isStarted true and NOT_READY_FOR_CHECK_IN with false. The hour
   * count is substituted into the chosen string, so 5 hours formats that string with 5.
   */
  private void showCheckInCountdown(boolean isStarted, long hoursUntilCheckInOpens) {
    final int messageId = isStarted ?
        R.string.reservation_header_title_key_in_hours :
        R.string.check_in_opens_in;

    showMessageText(String.format(resources.getString(messageId), hoursUntilCheckInOpens));
  }

  /**
   * The hidden panel is INVISIBLE, not GONE, so it keeps its space and the card does not resize
   * when the panels are swapped.
   */
  private void showPrimaryPanel() {
    binding.primaryPanel.setVisibility(VISIBLE);
    binding.secondaryPanel.setVisibility(INVISIBLE);
  }

  private void showSecondaryPanel() {
    binding.primaryPanel.setVisibility(INVISIBLE);
    binding.secondaryPanel.setVisibility(VISIBLE);
  }

  /**
   * Panel visibility is left unchanged here. The count is the access points plus the common access
   * entries. For example, 2 + 1 gives "3 " plus common_areas. Any total of 1 or less, including 0,
   * uses the singular common_area. getCommonAccess() must be non-null once access points are
   * present.
   */
  private void showKeyArrived(Assignment assignment) {
    resources = ResourceUtils.getResources(getContext());
    setBatteryLayoutVisibility(View.GONE);
    binding.infoText.setVisibility(View.GONE);
    binding.messageText.setVisibility(View.GONE);
    if (KeyState.KEY_ARRIVED == assignment.getKeyStateEnum()) {
      List<String> areas = null;
      if (assignment.getAccessPoints() != null) {
        areas = assignment.getAccessPoints();
      }
      if (areas != null) {
        binding.accessPointLayout.setVisibility(View.VISIBLE);

        int areaCount = areas.size() + assignment.getCommonAccess().size();

        if (areaCount > 1) {
          binding.accessPointText.setText(
              areaCount + " " + resources.getString(R.string.common_areas));
        } else {
          binding.accessPointText.setText(
              areaCount + " " + resources.getString(R.string.common_area));
        }
      } else {
        hideAccessPointInfo();
      }
    } else {
      hideAccessPointInfo();
    }
  }

  /**
   * The name comes from the access point first, then the key name, otherwise it is null. An access
   * point whose name is null also yields null. Names longer than 15 characters drop to 15dip, so a
   * 16-character name gets 15dip and a 15-character one gets 18dip.
   */
  private void showReissueKey(Reservation reservation) {
    showSecondaryPanel();
    resources = ResourceUtils.getResources(getContext());
    final String name;
    if (reservation.getAccessPoint() != null) {
      name = reservation.getAccessPoint().getName();
    } else if (reservation.getKey() != null && reservation.getKey().getName() != null) {
      name = reservation.getKey().getName();
    } else {
      name = null;
    }

    if (name != null) {
      if (name.length() > 15) {
        binding.secondaryMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
      } else {
        binding.secondaryMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
      }

      binding.secondaryMessageText.setText(String.format(resources
          .getString(R.string.see_front_desk_with_name), name));
    } else {
      // With no name, a short Toast is shown and the secondary text keeps whatever it held before.
      Toast.makeText(context, "Something went wrong, try pull to refresh the content",
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Uses the same name lookup and size rule as showReissueKey, but writes to accessPointText in
   * the primary panel. The battery indicator stays GONE, as set by setReservation, unless the
   * condition below lets setBatteryBackground run.
   */
  private void showIssuedKey(Reservation reservation, String batteryLevel) {
    showPrimaryPanel();
    binding.infoText.setVisibility(View.GONE);
    binding.messageText.setVisibility(View.GONE);
    resources = ResourceUtils.getResources(getContext());
    final String name;
    if (reservation.getAccessPoint() != null) {
      name = reservation.getAccessPoint().getName();
    } else if (reservation.getKey() != null && reservation.getKey().getName() != null) {
      name = reservation.getKey().getName();
    } else {
      name = null;
    }
    if (name != null) {
      binding.accessPointLayout.setVisibility(View.VISIBLE);

      if (name.length() > 15) {
        binding.accessPointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
      } else {
        binding.accessPointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
      }

      binding.accessPointText.setText(String.format(resources
          .getString(R.string.see_front_desk_with_name), name));
      if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString())) {
        setBatteryBackground(batteryLevel);
      }
    } else {
      hideAccessPointInfo();
    }
  }

  /**
   * The switch needs a non-null state enum, since switching on null throws NullPointerException.
   * Several states share a text, and both check-in-required states show the same string. The
   * default branch hides only the message text, so the panels and the info text keep their
   * previous state.
   */
  private void updateFromReservation(Reservation reservation, String batteryLevel) {
    switch (reservation.getStateEnum()) {
      case REQUESTED:
      case NOT_READY_FOR_KEY_ISSUING:
        showMessageText(resources.getString(R.string.access_not_ready));
        break;

      case NOT_READY_FOR_CHECK_IN:
        long hoursUntilCheckInOpens = reservation.getHoursUntilCheckInOpens();
        showCheckInCountdown(false, hoursUntilCheckInOpens);
        break;

      case WAITING_FOR_KEY_TRANSFER_REQUEST:
        showInfoText(resources.getString(R.string.check_in_required));
        break;

      case WAITING_FOR_CHECK_IN:
        showInfoText(resources.getString(R.string.check_in_required));
        break;

      case ISSUING:
      case WAITING_FOR_CHECK_IN_SCANDIC:
      case WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY:
        showInfoText(resources.getString(R.string.key_request_pending));
        break;

      case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON:
        showMessageText(resources.getText(R.string.see_front_desk)
            .toString());
        break;

      case WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON:
        showReissueKey(reservation);
        break;

      case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY:
      case WAITING_FOR_BACKEND_TO_ISSUE_KEY:
        showMessageText(resources.getText(R.string.see_front_desk_waiting)
            .toString());
        break;

      case ISSUED:
      case KEY_ISSUED:
        showIssuedKey(reservation, batteryLevel);
        break;

      case REVOKING:
      case REVOKED:
      case REVOKING_FAILED:
      case KEY_REVOKED:
        showMessageText(resources.getString(R.string.key_status_revoked_short));
        break;

      case ISSUED_FAILED:
      case ERROR_WHILE_ISSUING_KEY:
        showMessageText(resources.getString(R.string.key_status_error));
        break;

      default:
        binding.messageText.setVisibility(GONE);
        binding.messageText.setText("");
    }
  }

  private void updateFromAccessState(Assignment assignment) {
    resources = ResourceUtils.getResources(getContext());
    KeyState keyState = assignment.getKeyStateEnum();
    // A null key state returns before any view is changed, apart from the battery layout that the
    // caller has already hidden.
    if (keyState == null) {
      return;
    }

    switch (keyState) {
      case WITHOUT_ACCESS_POINT:
        showMessageText(resources.getString(R.string.access_not_ready));
        break;

      case CHECKIN_NOT_REQUESTED:
        showInfoText(resources.getString(R.string.check_in_required));
        break;

      case KEY_NOT_REQUESTED:
        showInfoText(resources.getString(R.string.key_request_pending));
        break;

      case KEY_NOT_ALLOWED:
        showCheckInCountdown(true, assignment.getHoursUntilCheckInOpens());
        break;

      case KEY_AWAITING:
        // getHotel() must be non-null here; its physical check-in flag picks the message.
        showIssueKeyMessage(assignment.getHotel().getPhysicalCheckIn());
        break;

      case KEY_ARRIVED:
        showKeyArrived(assignment);
        break;

      case KEY_REVOKED:
        showMessageText(resources.getString(R.string.key_status_revoked_short));
        break;

      case ERROR_IN_ISSUE_KEY:
        showMessageText(resources.getString(R.string.key_status_error));
        break;

      default:
        binding.messageText.setVisibility(GONE);
        binding.messageText.setText("");
    }
  }

  /**
   * Shows only the info text in the primary panel and hides the access point line and the message
   * text; showMessageText below is the mirror case.
   */
  private void showInfoText(String text) {
    showPrimaryPanel();
    binding.accessPointLayout.setVisibility(View.GONE);
    binding.infoText.setVisibility(View.VISIBLE);
    binding.infoText.setText(text);
    binding.messageText.setVisibility(View.GONE);
  }

  private void showMessageText(String text) {
    showPrimaryPanel();
    binding.accessPointLayout.setVisibility(View.GONE);
    binding.infoText.setVisibility(View.GONE);
    binding.messageText.setText(text);
    binding.messageText.setVisibility(View.VISIBLE);
  }

  /**
   * batteryLevel must be non-null. An empty string or GOOD, ignoring case, makes the layout
   * INVISIBLE so it keeps its space. WARNING and CRITICAL show their icons. Any other value shows
   * the layout with whatever image it already held.
   */
  private void setBatteryBackground(String batteryLevel) {

    if (batteryLevel.isEmpty() || batteryLevel.equalsIgnoreCase(StatusLevel.GOOD.name())) {
      setBatteryLayoutVisibility(View.INVISIBLE);
    } else {
      setBatteryLayoutVisibility(View.VISIBLE);
      setBatteryImageView(batteryLevel);
    }
  }

  private void setBatteryImageView(String batteryLevel) {
    if (batteryLevel.equalsIgnoreCase(StatusLevel.WARNING.name())) {
      binding.batteryImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_battery_warning));
    } else if (batteryLevel.equalsIgnoreCase(StatusLevel.CRITICAL.name())) {
      binding.batteryImage.setImageDrawable(getResources().getDrawable(R.drawable.battery_critical));
    }
  }

  private void setBatteryLayoutVisibility(int command) {
    binding.batteryLayout.setVisibility(command);
  }

  /**
   * The battery is hidden first, so only the issued-key path can show it again.
   */
  public void setReservation(Reservation reservation, String batteryLevel) {
    if (reservation != null) {
      setBatteryLayoutVisibility(View.GONE);
      updateFromReservation(reservation, batteryLevel);
    }
  }

  /**
   * A null assignment leaves the view untouched; otherwise the key state alone decides what is
   * shown.
   */
  public void setAccessState(Assignment assignment) {
    if (assignment != null) {
      setBatteryLayoutVisibility(View.GONE);
      updateFromAccessState(assignment);
    }
  }
}
