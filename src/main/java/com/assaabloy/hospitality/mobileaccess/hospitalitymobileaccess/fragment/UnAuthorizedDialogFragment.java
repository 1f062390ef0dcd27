/*
 * Shows a dialog that cannot be cancelled, telling the user their registration is invalid, with
 * one button that notifies the hosting activity and closes the dialog. onCreateView inflates the
 * layout, binds the views through ButterKnife and fills their texts from resources obtained
 * through ResourceUtils. onDestroyView unbinds them again. The activity becomes the listener in
 * onAttach only if it implements DismissListener; otherwise the button just dismisses.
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
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class UnAuthorizedDialogFragment extends StyledDialogFragment {
    private DismissListener listener;
    private Resources _res;

    @Bind(R.id.text)
    TextView text;

    @Bind(R.id.sub_text)
    TextView subText;

    @Bind(R.id.bt_unauthorized_re_register)
    CustomButton reRegister;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unauthorized_fragment, container, false);
        ButterKnife.bind(this, view);

        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        setCancelable(false);

        _res = ResourceUtils.getResources(this.getActivity());
        text.setText(_res.getText(R.string.registeration_invalid_title));

        subText.setText(_res.getText(R.string.registeration_invalid_message));
        // Replaces the text set on the line above, using the message as a format string with the
        // app name as its argument.
        subText.setText(String.format(_res.getString(R.string.registeration_invalid_message), getString(R.string.appName)));
        reRegister.setText(_res.getText(R.string.re_register_action));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_unauthorized_re_register)
    void dismissUnauthorizedDialog() {
        // listener is null when the attaching activity does not implement DismissListener, and the
        // dialog still dismisses.
        if (listener != null) {
            listener.onDismissed();
        }
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        // The check runs before super.onAttach, and a non-matching activity leaves listener at its
        // previous value.
        if(activity instanceof DismissListener)
            listener = (DismissListener) activity;

        super.onAttach(activity);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
