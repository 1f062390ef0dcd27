package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.UserApi;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.CorrelationIdInterceptor;
import app.registration.RegistrationService;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import viewmodel.RegisterViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The reservation list of a registered guest, synced from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class ReservationListActivityTest {

    private static InProcessBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new InProcessBackend();
        System.setProperty("backend.url", backend.baseUrl());
    }

    private ActivityController<?> opened;

    /** The list stays subscribed to the app's event bus until it stops, so each test closes it. */
    @After
    public void closeList() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
        System.clearProperty("backend.url");
    }

    /** Registers and confirms the guest as the register and awaiting screens do, then opens the launch screen. */
    private ActivityController<?> openListFor(String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationStateStore state = registerAndConfirm(backend, email);
        ActivityController<?> list = opened = Robolectric.buildActivity(ReservationListActivity.class,
                new ReservationStateRouter(app).createLaunchIntent(state.getState())).setup();
        settle();
        return list;
    }

    /** Lets the screens' background work land, with the clock running. */
    static void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            JobHost.runWork();
            Thread.sleep(50);
        }
    }

    static ApplicationStateStore registerAndConfirm(InProcessBackend backend, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        SessionPreferences session = new SessionPreferences(app);
        ApplicationStateStore state = new ApplicationStateStore(app);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session)).addInterceptor(new CorrelationIdInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        RegisterViewModel register = new RegisterViewModel(new RegistrationService(retrofit.create(UserApi.class), session, state));
        register.register(email);
        long end = System.currentTimeMillis() + 10_000;
        while (register.getRegistrationResult().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.confirmEmail(email);
        state.setState(ApplicationStateStore.RegistrationState.REGISTERED);
        return state;
    }

    static List<String> shownTexts(View view, List<String> into) {
        if (!view.isShown()) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void guestWithReservationsSeesThem() throws Exception {
        ActivityController<?> list = openListFor("guest@example.com");
        List<String> texts = shownTexts(list.get().getWindow().getDecorView(), new ArrayList<>());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(texts.contains(app.getString(R.string.ongoing)));
        assertTrue(texts.contains(app.getString(R.string.upcoming)));
        assertTrue(texts.toString(), texts.contains("Harbour Hotel"));
        assertTrue(texts.toString(), texts.contains("Mountain Lodge"));
        assertFalse(texts.contains(app.getString(R.string.no_reservations_short)));
    }

    @Test
    public void guestWithoutReservationsSeesTheEmptyText() throws Exception {
        ActivityController<?> list = openListFor("nobody@example.com");
        List<String> texts = shownTexts(list.get().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.no_reservations_short)));
        assertFalse(texts.contains("Harbour Hotel"));
    }
}
