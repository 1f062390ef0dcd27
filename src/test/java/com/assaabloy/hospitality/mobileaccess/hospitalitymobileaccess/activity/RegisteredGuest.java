package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import viewmodel.RegisterViewModel;

import java.time.Duration;
import java.util.List;

/** Test helper: a guest registered and confirmed as the register and awaiting screens do, on a phone with BLE and a lock screen. */
public final class RegisteredGuest {

    private RegisteredGuest() {
    }

    /** Registers and confirms the guest, then opens the screen the launch routes a registered guest to (the list). */
    public static ActivityController<?> openList(InProcessBackend backend, String email) throws Exception {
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
        ActivityController<?> list = Robolectric.buildActivity(ReservationListActivity.class,
                new ReservationStateRouter(app).createLaunchIntent(state.getState())).setup();
        settle(60);
        return list;
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> shownTexts(View view, List<String> into) {
        if (!view.isShown()) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Lets the main looper (its clock included), the background calls and the enqueued work run for about steps * 50 ms. */
    public static void settle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            JobHost.runWork();
            Thread.sleep(50);
        }
    }
}
