package app.booking.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.animation.FadeSpinAnimator;
import app.access.ResourceUtils;
import app.binding.StatusBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Dialog fragment that displays a loading spinner with a processing message.
 */
public class LoadingFragment extends StyledDialogFragment {
  //
  // Private members
  //

  /**
   * Object for binding access to the fragment's view elements
   */
  private StatusBinding binding;

  /**
   * Animator responsible of the loading spinner animation.
   */
  private final FadeSpinAnimator spinnerAnimator = new FadeSpinAnimator();

  /**
   * Fetched again from the current context each time showLoading runs.
   */
  private Resources resources;

  //
  // Private API
  //

  /**
   * Sets up the loading view widgets and starts the spinner animation.
   */
  private void showLoading() {
    // requireContext throws when the fragment is detached. showLoading is only called from
    // onCreateView, where the fragment is attached.
    resources = ResourceUtils.getResources(requireContext());

    // The layout is shared with the lock status dialog, so the lock, message, denial and close
    // widgets must be hidden here.
    binding.progressImage.setVisibility(View.VISIBLE);
    binding.statusText.setVisibility(View.VISIBLE);
    binding.lockImage.setVisibility(View.GONE);
    binding.messageText.setVisibility(View.GONE);
    binding.accessDeniedView.setVisibility(View.GONE);
    binding.closeButton.setVisibility(View.GONE);

    final TypedValue typedValue = new TypedValue();
    final TypedArray typedArray = requireContext().obtainStyledAttributes(
        typedValue.data, new int[] { R.attr.colorPrimary }
    );
    final @ColorRes int spinnerColor = typedArray.getResourceId(
        0, R.color.color_primary_access
    );
    typedArray.recycle();

    // Clears any earlier animation before retinting and restarting, so the spinner begins afresh.
    binding.progressImage.clearAnimation();
    binding.progressImage.setColorFilter(ContextCompat.getColor(requireContext(), spinnerColor));
    binding.progressImage.setImageResource(R.drawable.spinner);

    spinnerAnimator.setTarget(binding.progressImage).start();

    binding.statusText.setText(resources.getString(R.string.Processing));
  }

  //
  // Lifecycle API implementation
  //

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the app fragment's layout.
    binding = StatusBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    // Prevent closing the dialog by back press or outside touch.
    setCancelable(false);

    // Must come after inflation because showLoading dereferences the binding.
    showLoading();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Dropped so the destroyed view hierarchy is not retained; view fields must not be touched
    // after this.
    binding = null;
  }
}
