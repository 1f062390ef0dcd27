/*
 * Abstract base for reservation cards: a full-width FrameLayout that inflates a layout chosen by
 * the subclass into itself, binds shared views, and shows a reservation's hotel name, status and
 * image. setReservation fills in the data, then clears and rebinds transition names.
 * getSharedElements lists views for activity transitions. Subclasses override these hooks to add
 * their own views, calling super first.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.TransitionHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.TransitionItem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.model.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class ReservationItem extends FrameLayout implements TransitionItem {

    private Resources _res;

    @Bind(R.id.txt_hotel_name)
    TextView hotelName;

    @Bind(R.id.hotel_image)
    ImageView hotelImage;

    @Bind(R.id.status_view)
    ReservationStateView reservationStateView;

    public ReservationItem(Context context, int layout) {
        super(context);

        // Inflating with this as the root attaches the layout's views as children, which
        // ButterKnife.bind below needs in order to find them.
        LayoutInflater.from(getContext()).inflate(layout, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reservationStateView = (ReservationStateView) findViewById(R.id.status_view);

        // ButterKnife picks the binder for the runtime class, so subclass fields are bound here,
        // inside the superclass constructor, before the subclass constructor body runs.
        ButterKnife.bind(this);
    }

    public void setReservation(Reservation reservation) {
        if (null != reservation) {
            // The name is set only when the view, the hotel and the name are all non-null;
            // otherwise the previous text stays.
            if (hotelName != null) {
                if (reservation.getHotel() != null) {
                    if (reservation.getHotel().getName() != null) {
                        hotelName.setText(reservation.getHotel().getName());
                    }
                }
            }

            reservationStateView.setReservation(reservation);

            // The image URL is a fixed base with the image path appended directly, with no
            // separator added between them.
            String url = "https://api.example/guest" + reservation.getImagePath();
            ImageLoader.getInstance(getContext())
                    .load(url, hotelImage);

            // Clearing before binding means that when a card is given another reservation, the old
            // id-based names are removed before the new ones are set.
            clearTransitionNames();
            bindTransitionNames(reservation);
        }
    }

    void clearTransitionNames() {
        TransitionHelper.clearTransitionName(findViewById(R.id.hotel_image));
        TransitionHelper.clearTransitionName(findViewById(R.id.key_card));
    }

    void bindTransitionNames(Reservation reservation) {
        // Bind transition names
        _res = ResourceHelper.getResources(getContext());
        // The name is the transition string with the reservation id appended; for example, id 7
        // gives that string followed by "7".
        TransitionHelper.setTransitionName(findViewById(R.id.hotel_image), _res.getString(R.string.transition_hotel_image) + String.valueOf(reservation.getId()));
    }

    @Override
    public List<Pair<View, String>> getSharedElements() {
        // A new list is built on each call, so subclasses can append to what super returns.
        List<Pair<View, String>> list = new ArrayList<Pair<View, String>>();

        TransitionHelper.addSharedElement(list, findViewById(R.id.hotel_image));
        TransitionHelper.addSharedElement(list, findViewById(R.id.key_card));

        return list;
    }
}
