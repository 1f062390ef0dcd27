/*
 * Intro page that shows a title and a phrase and, on its first refresh after the view is created,
 * fades one view in from fully transparent. onCreateView inflates the binding and sets the
 * animationPending flag, and refresh clears it, so the fade runs once per created view. The same
 * AlphaAnimation instance is reused across runs. onActivityCreated pushes the content down by a
 * share of the screen height.
 */
package app.booking.ui;

import animation.FadeInEndListener;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.access.ResourceUtils;
import app.binding.FadeTextBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;

public class FadeTextFragment
    extends Fragment
    implements AboutAppViewPagerActivity.Refreshable {

  /**
   * Built once in the constructor (alpha 0 to 1) and reconfigured on each refresh.
   */
  private AlphaAnimation alphaAnimation;

  private boolean animationPending;

  //
  // Private members
  //

  private Resources resources;

  private FadeTextBinding binding;

  //
  // Private API
  //

  /**
   * Sets the text label on the views.
   */
  private void showTexts() {
    // Strings are reloaded on every call, so both onCreateView and onStart pick up the Resources
    // that ResourceUtils returns at that moment.
    resources = ResourceUtils.getResources(requireContext());

    binding.titleText.setText(resources.getString(R.string.Key_price_tech_stack_title));
    binding.phraseText.setText(resources.getString(R.string.Key_price_tech_stack_phrase));
  }

  //
  // Constructors
  //

  public FadeTextFragment() {
    alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
  }

  //
  // Lifecycle API implementation
  //

  @Override
  public void onStart() {
    super.onStart();
    showTexts();
  }

  @Override
  public void refresh() {
    if (animationPending) {
      binding.fadingView.setVisibility(View.INVISIBLE);

      final FadeInEndListener fadeInEndListener = new FadeInEndListener(
          binding.fadingView, binding.nextView, requireContext());

      // The fade lasts 300 ms and begins 100 ms after startAnimation, so it ends about 400 ms
      // after the call.
      alphaAnimation.setDuration(300L);
      alphaAnimation.setStartOffset(100L);
      alphaAnimation.setAnimationListener(fadeInEndListener);
      binding.fadingView.startAnimation(alphaAnimation);

      animationPending = false;
    }
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    final int height = metrics.heightPixels;

    // Shift the content down by 12% of the screen height.
    final RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) binding.contentView.getLayoutParams();
    // Multiplying before dividing keeps integer precision: a 2000 px tall screen gives 24000 / 100
    // = 240 px. The cast requires contentView's layout params to be RelativeLayout params.
    relativeLayoutParams.topMargin = 12 * height / 100;
    binding.contentView.setLayoutParams(relativeLayoutParams);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FadeTextBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    animationPending = true;
    showTexts();

    return rootView;
  }
}
