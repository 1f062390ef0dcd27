/*
 * Binds the six views of the wide time picker layout: three custom pickers for hour, minute and
 * period, a warning text and two buttons. inflate creates the tree from the layout and passes it
 * to bind. bind looks the IDs up in order and returns a binding only when all are present,
 * otherwise throwing with the first missing ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaHourPicker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaMeridianPicker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaMinutePicker;

/**
 * The arrival-time picker in its wide form (used for CJK languages): hour, minute and period pickers, the warning
 * text and the confirm and cancel buttons.
 */
public final class WideTimePickerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EtaHourPicker hourPicker;

  @NonNull
  public final EtaMinutePicker minutePicker;

  @NonNull
  public final EtaMeridianPicker periodPicker;

  @NonNull
  public final TextView warningText;

  private WideTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull EtaHourPicker hourPicker, @NonNull EtaMinutePicker minutePicker, @NonNull EtaMeridianPicker periodPicker, @NonNull TextView warningText, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.periodPicker = periodPicker;
    this.warningText = warningText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WideTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wide_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WideTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups follow the constructor's parameter order, so the pickers are checked before the text
    // and buttons. The first null breaks out of this block.
    missingId: {
      id = R.id.hourPicker;
      // findChildViewById is generic and unchecked, so the cast to EtaHourPicker happens at this
      // assignment. A view of another class with this ID fails here with a ClassCastException
      // rather than being reported as missing.
      EtaHourPicker hourPicker = ViewBindingHelper.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      EtaMinutePicker minutePicker = ViewBindingHelper.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.periodPicker;
      EtaMeridianPicker periodPicker = ViewBindingHelper.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = ViewBindingHelper.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new WideTimePickerBinding((RelativeLayout) rootView, hourPicker, minutePicker, periodPicker, warningText, confirmButton, cancelButton);
    }
    // Example: with the three pickers and warningText found but confirmButton missing, id holds
    // R.id.confirmButton and the exception names it in the form package:id/confirmButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
