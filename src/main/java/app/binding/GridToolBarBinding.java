/*
 * Gives typed access to a screen holding a GridView, a Button and a ToolBar under a
 * ConstraintLayout root. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates the layout, optionally attaches it and then calls bind, which
 * resolves the three children or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

public final class GridToolBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ToolBar toolBar;

  private GridToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull GridView gridView,
      @NonNull Button button, @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.button = button;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, the inflater has no parent to derive layout parameters from. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.grid_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridToolBarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookups run grid, then button, then tool bar. On a break, id still holds the ID of the
    // view that failed, and the throw below reports that name.
    missingId: {
      id = R.id.gridView;
      GridView gridView = (GridView) ViewBindingHelper.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindingHelper.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = (ToolBar) ViewBindingHelper.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new GridToolBarBinding((ConstraintLayout) rootView, gridView, button, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
