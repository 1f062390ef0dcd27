/*
 * Non-cancelable dialog that shows the lock status from its arguments and, when access was
 * allowed, dismisses itself 5000 ms later. The close is a WeakCallbackRunnable posted on a
 * Handler. onPause removes every pending post and marks pendingFinish, and onResume posts the
 * close again when that flag is set. pendingFinish is saved in onSaveInstanceState and restored in
 * onCreateView, so a recreated dialog can still close itself.
 */
package app.booking.ui;

import app.model.FeedbackType;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.access.ResourceUtils;
import app.binding.StatusBinding;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import java.lang.ref.WeakReference;

/**
 * Dialog fragment that displays the lock status and closes itself after a delay when access is
 * allowed.
 */
public class LockStatusFragment extends StyledDialogFragment {
  //
  // Private members
  //

  /**
   * Object for binding access to the fragment's view elements
   */
  private StatusBinding binding;

  /**
   * The last close runnable posted; it stays non-null once the access-allowed status has been
   * shown, and onPause uses that to decide whether to post the close again.
   */
  private Runnable autoCloseTask;
  boolean pendingFinish;
  private Handler handler;
  private Resources resources;

  //
  // Private API
  //

  private Runnable createAutoCloseTask() {
    return new WeakCallbackRunnable(this);
  }

  /**
   * Removes the previous runnable before posting a new one, so at most one close from this method
   * is pending; the handler is created on first use with the calling thread's looper.
   */
  private void scheduleAutoClose() {
    if (handler == null) {
      handler = new Handler();
    }
    pendingFinish = true;
    handler.removeCallbacks(autoCloseTask);
    autoCloseTask = createAutoCloseTask();
    handler.postDelayed(autoCloseTask, 5000L);
  }

  private void onCloseClicked(final View view) {
    dismiss();
  }

  private void showLockStatus() {
    resources = ResourceUtils.getResources(requireContext());

    binding.closeButton.setText(resources.getString(R.string.Close));

    // An absent or empty message hides the text view instead of showing a blank line.
    final String statusMessage = requireArguments().getString("lock_status_message");
    if (statusMessage != null && !statusMessage.equals("")) {
      binding.messageText.setVisibility(View.VISIBLE);
      binding.messageText.setText(statusMessage);
    } else {
      binding.messageText.setVisibility(View.GONE);
    }

    // Requires a "lock_status" argument; any value other than the access-allowed type, including
    // other feedback types, shows the locked view.
    if (requireArguments().getString("lock_status").equals(FeedbackType.ROOM_ACCESS_ALLOWED.toString())) {
      binding.lockImage.setImageResource(R.drawable.ic_lock_open_black_100dp);
      binding.statusText.setText(resources.getString(R.string.Key_price_your_key_title));
      binding.accessDeniedView.setVisibility(View.GONE);
      binding.progressImage.setVisibility(View.GONE);

      scheduleAutoClose();

    } else {
      binding.statusText.setText(resources.getString(R.string.Locked));
      binding.lockImage.setImageResource(R.drawable.ic_lock_outline_black_100dp);
      binding.accessDeniedView.setVisibility(View.VISIBLE);
    }
  }

  //
  // Lifecycle API implementation
  //

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    outState.putBoolean("bundle_pending_finish", pendingFinish);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onResume() {
    if (pendingFinish) {
      scheduleAutoClose();
    }
    super.onResume();
  }

  @Override
  public void onPause() {
    if (handler != null) {
      // A null token removes every pending callback and message on this handler, including the
      // close runnable.
      handler.removeCallbacksAndMessages(null);
    }
    // Set when the fragment is paused while attached with an auto close scheduled. After resuming,
    // the dialog then closes itself after 5000 ms.
    if (isAdded() && autoCloseTask != null) {
      pendingFinish = true;
    }
    super.onPause();
  }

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

    showLockStatus();
    binding.closeButton.setOnClickListener(this::onCloseClicked);
    // Runs after showLockStatus, so it replaces the true set by scheduleAutoClose; on a first
    // creation the flag is false while the close stays posted.
    pendingFinish = savedInstanceState != null && savedInstanceState.getBoolean("bundle_pending_finish", false);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    binding = null;
  }

  /**
   * Closes the fragment when run, unless it has already been collected.
   */
  private static class WeakCallbackRunnable implements Runnable {

    private final WeakReference<LockStatusFragment> fragmentRef;

    public WeakCallbackRunnable(final LockStatusFragment lockStatusFragment) {
      fragmentRef = new WeakReference<>(lockStatusFragment);
    }

    @Override
    public void run() {
      LockStatusFragment fragment = fragmentRef.get();
      if (fragment != null) {
        // Allows dismissal even if the fragment state has already been saved.
        fragment.dismissAllowingStateLoss();
      }
    }
  }
}
