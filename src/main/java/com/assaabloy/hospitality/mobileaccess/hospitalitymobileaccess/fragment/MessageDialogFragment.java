/*
 * Base for simple message dialogs: a subclass supplies the layout and adds its own content, while
 * this class fills in an image, a text and the text's colour from the arguments. newInstance
 * stores those three values on a fragment the caller creates. onCreateView reads them after
 * binding and then passes the view to setupContent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;
import app.booking.ui.ViewClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public abstract class MessageDialogFragment extends StyledDialogFragment implements View.OnClickListener {
    @Bind(R.id.text)
    TextView textView;

    private ViewClickListener listener;

    public static MessageDialogFragment newInstance(MessageDialogFragment fragment, String text, int colorId, int resourceId) {
        Bundle args = new Bundle();
        args.putInt("colorRes", colorId);
        args.putInt("imageRes", resourceId);
        args.putString("text", text);
        // Replaces any arguments the fragment already had with a bundle that holds only these
        // three values.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        // The image is looked up directly rather than through a bound field, so unbind does not
        // clear it.
        ImageView imageView = ButterKnife.findById(view, R.id.image);
        imageView.setImageResource(getArguments().getInt("imageRes"));

        textView.setText(getArguments().getString("text"));
        textView.setTextColor(ContextCompat.getColor(getActivity(), getArguments().getInt("colorRes")));

        setupContent(view);

        return view;
    }

    abstract void setupContent(View view);

    abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, textView is null, which is why setMessage checks it.
        ButterKnife.unbind(this);
    }


    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional; the dialog is dismissed after the click whether or not one is
        // set.
        if (listener != null) {
            listener.onViewClicked(view);
        }
        dismiss();

    }

    public void setMessage(String key) {
        if (textView != null) {
            textView.setText(key);
        }
    }
}
