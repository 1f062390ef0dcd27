package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen reads its reservation id and user type from the saved state first, then from its launch intent. */
@RunWith(RobolectricTestRunner.class)
public class ReservationBundleHelperTest {

    @Test
    public void savedStateWinsOverTheLaunchIntent() {
        Intent intent = new Intent().putExtras(ReservationBundleHelper.createArguments("HB-1001", "GUEST"));
        Bundle saved = new Bundle();
        ReservationBundleHelper.putReservationId(saved, "ML-2001");

        assertEquals("HB-1001", ReservationBundleHelper.readReservationId(intent, null));
        assertEquals("ML-2001", ReservationBundleHelper.readReservationId(intent, saved));
        assertEquals("GUEST", ReservationBundleHelper.readUserType(intent, saved));
    }
}
