/*
 * Intro page that shows a title and a phrase and, on its first refresh after the view is created,
 * animates the key image. refresh resets the image drawable, hides keyImage and slideView, then
 * starts the shared fadeAnimation on keyImage for 700 ms. Its SlideInEndListener receives
 * keyImage, slideView and a ScaleOutAnimation for the next step. animationPending, set in
 * onCreateView, keeps this to one run per created view.
 */
package app.booking.ui;

import animation.ScaleOutAnimation;
import animation.SlideInEndListener;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.access.FadeAnimation;
import app.access.ResourceUtils;
import app.binding.IntroPageTwoBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;

public class IntroPageTwoFragment
    extends Fragment
    implements AboutAppViewPagerActivity.Refreshable {

  private FadeAnimation fadeAnimation;

  private boolean animationPending;
  private Resources resources;

  //
  // Private members
  //

  private IntroPageTwoBinding binding;

  //
  // Private API
  //

  /**
   * <pre>
   * Changes the images (KeyFob) and the visibility (INVISIBLE) of the views
   * when the fragment is loaded.
   * </pre>
   */
  private void hideViews() {
    // The drawable is set each time so every run starts from the same image.
    binding.keyImage.setImageResource(R.drawable.ic_key_fob_bw_to_color_transparent);
    binding.keyImage.setVisibility(View.INVISIBLE);
    binding.slideView.setVisibility(View.INVISIBLE);
  }

  /**
   * Sets the text label on the views.
   */
  private void showTexts() {
    resources = ResourceUtils.getResources(requireContext());

    binding.titleText.setText(resources.getString(R.string.Key_price_easy_access_title));
    binding.phraseText.setText(resources.getString(R.string.Key_price_easy_access_phrase));

  }

  //
  // Constructors
  //

  public IntroPageTwoFragment() {
    // Created once and reused by every refresh, which resets its state first.
    fadeAnimation = new FadeAnimation(0.5F, 0.5F);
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
      hideViews();
      final ScaleOutAnimation scaleOutAnimation = new ScaleOutAnimation(binding.keyImage);
      final SlideInEndListener fadeInEndListener = new SlideInEndListener(
          binding.keyImage, binding.slideView, scaleOutAnimation
      );
      // The reset clears the previous run's state; 700 ms is shorter than the 1100 ms used on the
      // other animated pages.
      fadeAnimation.resetState();
      fadeAnimation.applyDuration(700L);
      fadeAnimation.setAnimationListener(fadeInEndListener);
      binding.keyImage.startAnimation(fadeAnimation);
      // Cleared only inside the branch, after the animation has been started.
      animationPending = false;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = IntroPageTwoBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    animationPending = true;
    showTexts();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Drops the view binding; the flag keeps its last value until onCreateView sets it again.
    binding = null;
  }
}
