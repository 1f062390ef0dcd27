/*
 * Gives typed access to a screen under a RelativeLayout root that holds an icon, a text, a
 * WebView, a ProgressBar and a ToolBar. The one-argument inflate delegates with no parent. The
 * three-argument form inflates the layout, optionally attaches it and calls bind. bind resolves
 * the five children in order or throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.util.ViewBindingHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

public final class WebViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to RelativeLayout only after all five children
   * are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text, @NonNull WebView webView, @NonNull ProgressBar progressBar,
      @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.webView = webView;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. It must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookups run icon, text, web view, progress bar, tool bar. For example, if the web view
    // is missing, id stays at R.id.webView, and the progress bar and tool bar are never looked up.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindingHelper.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindingHelper.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast expects android.webkit.WebView. A different class under this ID throws
      // ClassCastException instead of the missing-view error.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindingHelper.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindingHelper.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = (ToolBar) ViewBindingHelper.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all five lookups. A root of another type therefore
      // fails only once every child has been found.
      return new WebViewBinding((RelativeLayout) rootView, icon, text, webView, progressBar,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
