/*
 * A non-cancelable dialog that tells the user an update exists, with a button that opens this
 * app's store listing. All text is read from ResourceUtils resources when the view is created. The
 * detail message is a format string with the app name put into it. A hosting activity that
 * implements Callback is kept as listener.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.access.PlayStoreLauncher;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class ApplicationOutdatedDialogFragment extends StyledDialogFragment {


    @Bind(R.id.text)
    TextView headerText;

    @Bind(R.id.sub_text)
    TextView subText;

    @Bind(R.id.bt_update)
    CustomButton btUpdate;
    private Resources resources;
    private Callback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.application_outdated_fragment, container, false);
        ButterKnife.bind(this, view);
        // With cancelable off, the back key and outside touches do not close the dialog, so the
        // update button is its only control.
        setCancelable(false);

        resources = ResourceUtils.getResources(getActivity());

        headerText.setText(resources.getText(R.string.update_available_title));

        String message = resources.getString(R.string.update_available_detail);
        String appName = resources.getString(R.string.appName);
        // update_available_detail must contain one specifier, such as %s, for the app name. A
        // second specifier with no argument makes format throw.
        message = String.format(message, appName);

        subText.setText(message);
        // Upper-casing uses the default locale.
        btUpdate.setText(resources.getText(R.string.update).toString().toUpperCase());

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement Callback leaves listener null.
        if(activity instanceof Callback){
            this.listener = (Callback)activity;
        }
        super.onAttach(activity);
    }

    @OnClick(R.id.bt_update)
    void openGooglePlay(){
        // Passes the running app's own package name, so the listing that opens is for this app.
        PlayStoreLauncher.openStoreListing(getActivity(), getActivity().getPackageName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public interface Callback{
    }
}
