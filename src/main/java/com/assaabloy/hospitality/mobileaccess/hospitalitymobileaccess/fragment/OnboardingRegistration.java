/*
 * Shows the registration onboarding page: a header and description read through ResourceHelper,
 * and an animation that steps through the phone, mail and tick icons. onCreateView binds the
 * views, sets the texts and arms pendingAnimation. playAnimation resets the icons, builds a chain
 * of three listeners and starts pivotAnimation on phoneImage. The flag is cleared after every
 * playAnimation call, so the sequence runs at most once per inflated view. s() fills the texts
 * again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.MailTickListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.PhoneMailListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.TickIconListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.PivotAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

public class OnboardingRegistration extends Fragment implements AboutAppViewPagerActivity.OnboardingPage {


    @Bind(R.id.phone_icon)
    ImageView phoneImage;

    @Bind(R.id.mail_icon)
    ImageView mailIcon;

    @Bind(R.id.tick_icon)
    ImageView tickIcon;

    @Bind(R.id.centre_image)
    ImageView centreImage;

    @Bind(R.id.frameLayout)
    RelativeLayout frameLayout;

    @Bind(R.id.phone_mail_tick_layout)
    RelativeLayout phoneMailTickLayout;

    @Bind(R.id.registration_header)
    TextView registration_header;

    @Bind(R.id.belowText)
    TextView belowText;

    private Resources resources;

    /**
     * Reused for each run; prepare is called and the timing and listener are set again before
     * every start.
     */
    private PivotAnimation pivotAnimation = new PivotAnimation(0.0f, 0.5f);

    /**
     * Set true only in onCreateView, and cleared at the end of every playAnimation call.
     */
    private boolean pendingAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.onboarding_registration, group, false);
        // Must come before loadTexts, which writes to registration_header and belowText.
        ButterKnife.bind(this, root);
        pendingAnimation = true;
        loadTexts();
        return root;
    }

    private void loadTexts(){
        resources = ResourceHelper.getResources(k());
        registration_header.setText(resources.getString(R.string.onboarding_header_registration_screen));
        belowText.setText(resources.getString(R.string.onboarding_description_registration_screen));

    }

    @Override
    public void s() {
        super.s();
        // Sets the header and description again each time s() runs, not only when the view is
        // created.
        loadTexts();
    }

    @Override
    public void playAnimation() {
        if(pendingAnimation) {
            resetViews();

            // Listeners are built from the last step backward, since each constructor takes the
            // next one: PhoneMailListener gets mailTickListener, which gets tickIconListener.
            TickIconListener tickIconListener = new TickIconListener(tickIcon);

            MailTickListener mailTickListener = new MailTickListener(mailIcon, tickIcon, tickIconListener);

            pivotAnimation.prepare();
            pivotAnimation.setTiming(1100);


            // Also receives phoneMailTickLayout, the same layout that resetViews makes visible.
            PhoneMailListener phoneMailListener = new PhoneMailListener(mailIcon, phoneImage, phoneMailTickLayout, mailTickListener);

            pivotAnimation.setAnimationListener(phoneMailListener);

            phoneImage.startAnimation(pivotAnimation);
        }
        // Clearing the flag outside the if has the same effect as clearing it inside, because when
        // the if is skipped the flag is already false.
        pendingAnimation = false;

    }

    private void resetViews() {

        // Makes the layout visible but hides all three icons, so a run begins from the same state
        // whatever an earlier run left.
        phoneMailTickLayout.setVisibility(View.VISIBLE);

        phoneImage.setVisibility(View.INVISIBLE);

        mailIcon.setVisibility(View.INVISIBLE);

        tickIcon.setVisibility(View.INVISIBLE);
    }
}
