/*
 * Shows the welcome onboarding page: a header and description with no animation. onCreateView
 * binds the two text views and fills them through ResourceHelper, and s() fills them again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AboutAppViewPagerActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

public class OnboardingWelcome extends Fragment implements AboutAppViewPagerActivity.OnboardingPage {


    @Bind(R.id.onboarding_header)
    TextView onboarding_header;

    @Bind(R.id.belowText)
    TextView belowText;

    private Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.onboarding_welcome, group, false);
        // Binding must come before loadTexts, which writes to both bound fields.
        ButterKnife.bind(this, root);
        loadTexts();
        return root;

    }

    private void loadTexts(){
        // The Resources come from ResourceHelper given k()'s result, and the field is replaced on
        // every call.
        resources = ResourceHelper.getResources(k());
        onboarding_header.setText(resources.getString(R.string.onboarding_header_welcome_screen));
        belowText.setText(resources.getString(R.string.onboarding_description_welcome_screen));

    }

    @Override
    public void s() {
        super.s();
        // Sets both strings again each time s() runs, not only when the view is created.
        loadTexts();
    }

    /**
     * This page has no animation, so it keeps no pendingAnimation flag and this method does
     * nothing.
     */
    @Override
    public void playAnimation() {

    }
}
