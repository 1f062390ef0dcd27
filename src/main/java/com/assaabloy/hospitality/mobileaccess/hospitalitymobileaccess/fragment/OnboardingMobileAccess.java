/*
 * Shows the mobile-access onboarding page: a header and description read through ResourceHelper,
 * and an animation sequence over the reader and phone images. onCreateView binds the views, sets
 * the texts and arms pendingAnimation. playAnimation then resets both images, builds a chain of
 * listeners and starts pivotAnimation on readerStandby. It disarms the flag, so the sequence runs
 * once per inflated view. s() fills the texts again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.ReaderStandbyListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.TiltPhoneListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.PivotAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

public class OnboardingMobileAccess extends Fragment implements AboutAppViewPagerActivity.OnboardingPage {

    /**
     * Reused across runs; playAnimation calls prepare and sets the timing and listener on it again
     * before each start.
     */
    PivotAnimation pivotAnimation = new PivotAnimation(0.5f, 0.5f);

    @Bind(R.id.reader_standby)
    ImageView readerStandby;

    @Bind(R.id.tilt_phone)
    ImageView tiltPhone;

    @Bind(R.id.mobile_access_header)
    TextView mobileAccessHeader;

    @Bind(R.id.belowText)
    TextView belowText;

    private Resources resources;

    private boolean pendingAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.onboarding_mobile_access, group, false);

        // Must run before loadTexts, which writes to mobileAccessHeader and belowText.
        ButterKnife.bind(this, root);

        pendingAnimation = true;
        loadTexts();

        return root;
    }

    private void loadTexts(){
        resources = ResourceHelper.getResources(k());
        mobileAccessHeader.setText(resources.getString(R.string.onboarding_header_mobile_access_screen));
        belowText.setText(resources.getString(R.string.onboarding_description_mobile_access_screen));

    }

    @Override
    public void s() {
        super.s();
        // Sets the header and description again each time s() runs.
        loadTexts();
    }

    @Override
    public void playAnimation() {

        if (pendingAnimation) {
            // Restores the reader image and hides both images, so each run starts from the same
            // state whatever an earlier run left.
            resetViews();

            // Built first because TiltPhoneListener takes it as an argument; the chain is built
            // from its last step backward.
            ReaderStandbyListener readerStandbyListeners = new ReaderStandbyListener(readerStandby);

            // Use AnimationListener to call animation in correct order
            TiltPhoneListener animationListener = new TiltPhoneListener(readerStandby,tiltPhone, readerStandbyListeners);

            pivotAnimation.prepare();
            pivotAnimation.setTiming(700);
            pivotAnimation.setAnimationListener(animationListener);
            readerStandby.startAnimation(pivotAnimation);

            pendingAnimation = false;
        }
    }

    private void resetViews() {
        // Puts the reader_standby drawable back before hiding the view, so the next run starts
        // from that image.
        readerStandby.setImageResource(R.drawable.reader_standby);
        readerStandby.setVisibility(View.INVISIBLE);

        tiltPhone.setVisibility(View.INVISIBLE);
    }
}
