/*
 * Intro page that shows a title and a phrase and, on its first refresh after the view is created,
 * plays a chained animation. refresh resets the views to their start visibility and starts the
 * shared fadeAnimation on highlightView. It hands the follow-up translate and fade steps to an
 * ExitEndListener built around a ChainedExitAnimation. The animationPending flag, set in
 * onCreateView, limits this to one run per created view.
 */
package app.booking.ui;

import animation.ChainedExitAnimation;
import animation.ExitEndListener;
import animation.TranslateYAnimation;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.access.FadeAnimation;
import app.access.ResourceUtils;
import app.binding.IntroPageOneBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;

public class IntroPageOneFragment
    extends Fragment
    implements AboutAppViewPagerActivity.Refreshable {

  //
  // Private members
  //

  private FadeAnimation fadeAnimation;

  /**
   * Set in onCreateView and cleared by refresh, whether or not the animation ran.
   */
  private boolean animationPending;
  private Resources resources;

  private IntroPageOneBinding binding;

  //
  // Private API
  //

  /**
   * Modifies the visibility (INVISIBLE, VISIBLE) of the main views when the fragment is loaded.
   */
  private void hideTexts() {
    binding.baseView.setVisibility(View.VISIBLE);
    binding.detailView.setVisibility(View.INVISIBLE);
    binding.highlightView.setVisibility(View.INVISIBLE);
    binding.movingView.setVisibility(View.INVISIBLE);
  }

  /**
   * Sets the text label on the views.
   */
  private void showTexts() {
    resources = ResourceUtils.getResources(requireContext());

    binding.titleText.setText(resources.getString(R.string.Key_price_free_title));
    binding.phraseText.setText(resources.getString(R.string.Key_price_free_phrase));

  }

  //
  // Constructors
  //

  public IntroPageOneFragment() {
    // Created once and reused; refresh resets its state and duration before each start.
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
      // Resets visibility before the chain starts, so every run begins from the same view state.
      hideTexts();

      final TranslateYAnimation translateFadeOut = new TranslateYAnimation(binding.movingView);
      final FadeAnimation fadeAnimationOut = new FadeAnimation(0.5F, 0.5F);
      final ChainedExitAnimation chainedExitAnimation = new ChainedExitAnimation(
          binding.targetView, binding.detailView, binding.movingView, translateFadeOut, fadeAnimationOut
      );

      // The reset is needed because this same instance may have run before; the duration is then
      // set to 1100 ms for this run.
      fadeAnimation.resetState();
      fadeAnimation.applyDuration(1100L);

      fadeAnimation.setAnimationListener(new ExitEndListener(
          binding.baseView, binding.highlightView, binding.detailView, chainedExitAnimation));
      // Only this first animation is started directly; the later steps depend on the listener.
      binding.highlightView.startAnimation(fadeAnimation);
    }

    animationPending = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = IntroPageOneBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    animationPending = true;
    showTexts();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    binding = null;
  }
}
