/*
 * Shows one onboarding page: a header and description read through ResourceHelper, and a fade-in
 * of the lock-and-handle group. onCreateView inflates the layout, binds the @Bind fields, sets the
 * texts and arms pendingAnimation. playAnimation then runs the fade once and disarms the flag
 * until the view is created again. s() fills the texts again, and d() moves the header down by a
 * share of the screen height.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.LockAnimationListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

public class OnboardingEnjoyStay extends Fragment implements AboutAppViewPagerActivity.OnboardingPage {

    @Bind(R.id.animationLayout)
    RelativeLayout relativeLayout;

    @Bind(R.id.circle)
    RelativeLayout circle;

    @Bind(R.id.lock_handle)
    ImageView lockHandle;

    @Bind(R.id.lock_circle)
    ImageView lockCIrcle;

    @Bind(R.id.lock_and_handle_layout)
    RelativeLayout lockAndHandleLayout;

    @Bind(R.id.header_layout)
    RelativeLayout headerLayout;

    @Bind(R.id.header)
    TextView header;

    @Bind(R.id.belowText)
    TextView belowText;

    /**
     * Overwritten on every loadTexts call and read only there.
     */
    private Resources resources;

    /**
     * Fades from fully transparent to fully opaque; this one instance is reused, with its
     * duration, offset and listener set again before each start.
     */
    private AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);

    /**
     * True from view creation until playAnimation has run once, so repeated playAnimation calls
     * start the fade only once per inflated view.
     */
    private boolean pendingAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.onboarding_enjoy_stay, group, false);
        // Binding must come before loadTexts, which writes to header and belowText.
        ButterKnife.bind(this, root);
        pendingAnimation = true;
        loadTexts();
        return root;
    }

    private void loadTexts(){
        resources = ResourceHelper.getResources(k());
        header.setText(resources.getString(R.string.onboarding_header_enjoy_stay_screen));
        belowText.setText(resources.getString(R.string.onboarding_description_enjoy_stay_screen));

    }

    @Override
    public void s() {
        super.s();
        // Sets both strings again, so the texts are refreshed each time s() runs and not only when
        // the view is created.
        loadTexts();
    }

    @Override
    public void d(Bundle bundle){
        super.d(bundle);

        // Taken from the system display metrics, not from the fragment's own resources. For a
        // screen 1920 pixels high, 1920 * 12 / 100 gives a margin of 230 pixels, because integer
        // division drops the .4.
        int px =  Resources.getSystem().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();

        // Header sits 12% of the screen height below the top
        layoutParam.topMargin = px * 12 / 100;
        // Setting the params back on the view makes the layout apply the new margin.
        headerLayout.setLayoutParams(layoutParam);
    }

    @Override
    public void playAnimation() {


        if (pendingAnimation) {

            // Hides the group before its fade starts; LockAnimationListener, which receives the
            // group, the handle and k()'s result, handles what follows.
            lockAndHandleLayout.setVisibility(View.INVISIBLE);

            LockAnimationListener listener = new LockAnimationListener(lockAndHandleLayout, lockHandle, k());

            fadeAnimation.setDuration(300);

            // The fade waits 100 milliseconds and then runs for 300, so it ends 400 milliseconds
            // after startAnimation.
            fadeAnimation.setStartOffset(100);

            fadeAnimation.setAnimationListener(listener);

            lockAndHandleLayout.startAnimation(fadeAnimation);
            pendingAnimation = false;

        }
    }
}
