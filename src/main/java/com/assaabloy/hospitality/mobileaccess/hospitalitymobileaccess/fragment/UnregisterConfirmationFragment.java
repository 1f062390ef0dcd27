/*
 * Asks the user to confirm unregistering in a dialog with confirm and cancel buttons. The layout
 * is inflated and bound in onCreateView, but the texts are filled in onResume from ResourceUtils
 * resources, so they are reapplied each time the dialog resumes. Confirm notifies the attaching
 * activity through UnregisterListener when the activity implements it, then dismisses. Cancel
 * dismisses without notifying.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class UnregisterConfirmationFragment extends StyledDialogFragment {
    private UnregisterListener listener;
    private Resources _res;

    @Bind(R.id.bt_unregister)
    CustomButton btUnregister;

    @Bind(R.id.text_arrival)
    TextView textArrival;

    @Bind(R.id.sub_text)
    TextView subText;

    @Bind(R.id.bt_unregister_cancel)
    Button unregisterCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unregister_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are already bound here, because onCreateView runs before onResume. Fetching
        // resources here uses the activity the fragment is currently in.
        _res = ResourceUtils.getResources(this.getActivity());

        textArrival.setText(_res.getText(R.string.unregister_title));

        subText.setText(_res.getText(R.string.unregister_notice));

        btUnregister.setText(_res.getText(R.string.unregister));
        unregisterCancel.setText(_res.getText(R.string.cancel));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_unregister)
    void unregister() {
        if (listener != null) {
            listener.onUnregisterConfirmed();
        }
        // The dialog dismisses even when no listener is attached.
        dismiss();
    }

    @OnClick(R.id.bt_unregister_cancel)
    void cancel() {
        // Closes without calling the listener, so the activity gets no callback for a cancel.
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        // listener stays null unless the activity implements UnregisterListener.
        if(activity instanceof UnregisterListener)
            listener = (UnregisterListener) activity;

        super.onAttach(activity);
    }

    public interface UnregisterListener {
        public void onUnregisterConfirmed();
    }
}
