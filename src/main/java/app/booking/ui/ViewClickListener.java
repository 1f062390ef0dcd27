package app.booking.ui;

import android.view.View;

/**
 * Single-method callback that receives a view.
 */
public interface ViewClickListener {
    /**
     * Same shape as View.OnClickListener.onClick, so a single method reference fits either.
     */
    void onViewClicked(View v);
}
