/*
 * Static intro page that only fills a title and a phrase from string resources; it has no
 * animation, so its refresh hook does nothing.
 */
package app.booking.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.access.ResourceUtils;
import app.binding.IntroPageFourBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;

public class IntroPageFourFragment
    extends Fragment
    implements AboutAppViewPagerActivity.Refreshable {

  //
  // Private members
  //

  private Resources resources;

  private IntroPageFourBinding binding;

  //
  // Private API
  //

  /**
   * Sets the text label on the views.
   */
  private void showTexts() {
    // Called from both onCreateView and onStart, so the texts are set again each time the fragment
    // starts.
    resources = ResourceUtils.getResources(requireContext());

    binding.titleText.setText(resources.getString(R.string.Key_price_your_key_title));
    binding.phraseText.setText(resources.getString(R.string.Key_price_your_key_phrase));
  }

  //
  // Constructors
  //

  public IntroPageFourFragment() {

  }

  //
  // Lifecycle API implementation
  //

  @Override
  public void onStart() {
    super.onStart();
    showTexts();
  }

  /**
   * This page has nothing to animate or replay.
   */
  @Override
  public void refresh() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = IntroPageFourBinding.inflate(inflater, container, false);
    final View rootView = binding.getRoot();

    showTexts();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Drops the binding so the destroyed view hierarchy is not kept; showTexts needs the binding
    // that onCreateView sets again.
    binding = null;
  }
}
