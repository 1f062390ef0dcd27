/*
 * Shows the check-in page of the onboarding pager: a header, a description and an intro animation
 * of phone, card and wifi images. onCreateView binds the views, fills in the texts and arms the
 * animation. startAnimation, from the OnboardingPage interface, runs the sequence once per created
 * view. s() reapplies the texts after the superclass's s().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.CardAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.PhoneAnimationListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.WifiPulse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.PivotAnimation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

public class OnboardingCheckIn extends Fragment implements AboutAppViewPagerActivity.OnboardingPage {

    /**
     * Kept as a field and reused, with prepare called before each start.
     */
    private PivotAnimation slideAnimation = new PivotAnimation(0f, 0.5f);
    @Bind(R.id.belowText)
    TextView belowText;
    @Bind(R.id.check_in_header)
    TextView checkInHeader;
    @Bind(R.id.card_icon)
    ImageView cardIcon;
    @Bind(R.id.centre_image)
    ImageView centreImage;
    @Bind(R.id.wifi)
    ImageView wifi;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.phone_icon)
    ImageView phoneImage;
    @Bind(R.id.phone_card_wifi_layout)
    RelativeLayout phoneCardWifiLayout;
    // Set on view creation so the intro animation runs only once per view
    private boolean animating;
    private Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup fragment = (ViewGroup) inflater.inflate(R.layout.onboarding_checkin, container, false);
        ButterKnife.bind(this, fragment);
        // Until onCreateView runs, animating is false, so a startAnimation call made before the
        // view exists touches no view fields.
        animating = true;
        bindText();
        return fragment;
    }

    private void bindText() {
        // The texts are read from the resources that ResourceHelper looks up for the value of k().
        resources = ResourceHelper.getResourcesFor(k());

        checkInHeader.setText(resources.getString(R.string.onboarding_header_checkin_screen));
        belowText.setText(resources.getString(R.string.onboarding_description_checkin_screen));
    }

    @Override
    public void s() {
        super.s();
        // Reapplies both texts after the superclass step, with the resources looked up again.
        bindText();
    }

    @Override
    public void startAnimation() {
        if (animating) {
            // Shows the container but hides the phone, card and wifi images inside it before the
            // animation begins.
            hideViews();

            WifiPulse wifiPulse = new WifiPulse(wifi);
            CardAnimation cardSequence = new CardAnimation(frameLayout, cardIcon, wifi, wifiPulse);

            slideAnimation.prepare();
            slideAnimation.setDurationMs(1100L);
            // The listener receives the container, the phone and card images and the card
            // sequence; CardAnimation itself is built from the frame, card and wifi views and the
            // wifi pulse.
            slideAnimation.setAnimationListener(new PhoneAnimationListener(phoneCardWifiLayout, phoneImage, cardIcon, cardSequence));
            phoneImage.startAnimation(slideAnimation);
        }
        // Cleared even when nothing ran, so later calls do nothing until onCreateView arms the
        // flag again.
        animating = false;
    }

    private void hideViews() {
        phoneCardWifiLayout.setVisibility(View.VISIBLE);
        cardIcon.setVisibility(View.INVISIBLE);
        phoneImage.setVisibility(View.INVISIBLE);
        wifi.setVisibility(View.INVISIBLE);
    }
}
