/*
 * Shows one reservation or assignment. bindReservation fills the title, the detail view and, for
 * reservations with a hotel, the menu bar. It runs once in onCreate and again from
 * onAccessAllowed, which the base class calls. For guests, the guest id and app instance id come
 * from session preferences and are passed on to the detail view.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ToolbarHelper;
import app.access.UserRole;
import app.access.ViewModelFactory;
import app.consent.HotelContactClickListener;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.custommenubar.ReservationMenuItemBar;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;

/**
 * Detail screen of one reservation (guest) or assignment (staff): hotel image, dates, key state
 * and, for guests, the menu bar. Rebinds whenever a sync shows the screen still fits the state.
 */
public class ReservationDetailActivity extends AbstractReservationActivity {

    ViewModelFactory viewModelFactory4;

    private ReservationDetailView detailView;

    private ReservationMenuItemBar menuItemBar;

    private Toolbar toolbar;

    /**
     * Created in onCreate before the first bind, which reads the guest id and app instance id from
     * it.
     */
    private SessionPreferences sessionPreferences;

    /**
     * A reservation wins over an assignment with the same id. Reservations count as checked in
     * once their key is issued.
     */
    private void bindReservation() {

        if (reservation != null) {

            setTitle(reservation.hasHotel() ? reservation.getHotel().getName() : "");

            // The access point's location goes to the contact listener only when an access point
            // exists; otherwise null is passed.
            detailView.bindReservation(reservation, reservation.isKeyIssued(),
                    new HotelContactClickListener(this, reservation.getHotel(),
                            reservation.getAccessPoint() != null ? reservation.getAccessPoint().getLocation() : null,
                            getSupportFragmentManager()),
                    UserRole.GUEST, sessionPreferences.getGuestId(), sessionPreferences.getAppInstanceId());

            // The menu bar stays unbound for a reservation without a hotel.
            if (reservation.hasHotel()) {
                menuItemBar.bindReservation(reservation, getSupportFragmentManager());
            }

        } else if (assignment != null) {

            setTitle(assignment.getHotel() != null ? assignment.getHotel().getName() : "");

            // Assignments get no location and no menu bar; only their hotel is passed to the
            // contact listener.
            detailView.bindAssignment(assignment, new HotelContactClickListener(this, assignment.getHotel(), null,
                    getSupportFragmentManager()));
        }
    }

    @Override
    protected void onAccessAllowed() {

        bindReservation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.reservation_detail);

        ((HmaApplication) getApplication()).getHmaApplicationComponent().inject(this);

        sessionPreferences = new SessionPreferences(this);

        toolbar = findViewById(R.id.toolBar);

        detailView = findViewById(R.id.reservation_detail_view);

        menuItemBar = findViewById(R.id.reservationMenuItemBar);

        ToolbarHelper.setupToolbar(this, toolbar, true);

        setRefreshLayout((SwipeToRefreshLayout) findViewById(R.id.swipe_to_refresh_layout));

        // Binds after all views and preferences are set, since bindReservation uses each of them.
        bindReservation();
    }
}
