/*
 * Intro page that shows a title and a phrase and, on its first refresh after the view is created,
 * plays a two-step animation. refresh resets visibility, then starts the shared fadeAnimation on
 * highlightView with a SequenceEndListener. That listener holds a ChainedEndListener with a
 * ScaleDownAnimation for scalingView. animationPending is set in onCreateView and cleared by
 * refresh and onDestroyView, so the sequence runs at most once per created view.
 */
package app.booking.ui;

import animation.ChainedEndListener;
import animation.ScaleDownAnimation;
import animation.SequenceEndListener;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.access.FadeAnimation;
import app.access.ResourceUtils;
import app.binding.IntroPageThreeBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;

public class IntroPageThreeFragment
    extends Fragment
    implements AboutAppViewPagerActivity.Refreshable {

  /**
   * Built once in the constructor and reused; refresh resets it and applies an 1100 ms duration
   * before each start.
   */
  private FadeAnimation fadeAnimation;

  private boolean animationPending;
  private Resources resources;

  //
  // Private members
  //

  private IntroPageThreeBinding binding;

  //
  // Private API
  //

  /**
   * <pre>
   * Modifies the visibility (INVISIBLE, VISIBLE) of the views when the fragment is loaded.
   * </pre>
   */
  private void hideViews() {
    binding.baseView.setVisibility(View.VISIBLE);
    binding.highlightView.setVisibility(View.INVISIBLE);
    binding.detailView.setVisibility(View.INVISIBLE);
    binding.scalingView.setVisibility(View.INVISIBLE);
  }

  /**
   * Sets the text label on the views.
   */
  private void showTexts() {
    // Runs from both onCreateView and onStart, and requires a live binding.
    resources = ResourceUtils.getResources(requireContext());

    binding.titleText.setText(resources.getString(R.string.Key_price_easy_return_title));
    binding.phraseText.setText(resources.getString(R.string.Key_price_easy_return_phrase));

  }

  //
  // Constructors
  //

  public IntroPageThreeFragment() {
    fadeAnimation = new FadeAnimation(0.0F, 0.5F);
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
      // Restores the start state so each run begins with only baseView visible.
      hideViews();
      final ScaleDownAnimation scaleDownAnimation = new ScaleDownAnimation(binding.scalingView);

      final ChainedEndListener chainedEndListener = new ChainedEndListener(
          binding.detailView, binding.scalingView, scaleDownAnimation);

      // Clears state left by any earlier run of this shared instance.
      fadeAnimation.resetState();
      fadeAnimation.applyDuration(1100L);

      fadeAnimation.setAnimationListener(new SequenceEndListener(
          binding.detailView, binding.highlightView, binding.baseView, chainedEndListener));

      binding.highlightView.startAnimation(fadeAnimation);
    }

    // Cleared even when nothing ran, so a later refresh without a new view does nothing.
    animationPending = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = IntroPageThreeBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    animationPending = true;
    showTexts();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // No view left to animate until the next onCreateView sets the flag again.
    animationPending = false;
    binding = null;
  }
}
