package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import viewmodel.RegisterViewModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The guest's way into the reservation screens, for the job tests: registers as the register screen does, opens the
 * awaiting screen the router picks, confirms the e-mail on the stand-in and follows the app to the list. Screens the
 * app starts are opened with next(); close() ends them all (they stay subscribed to the event bus until they stop).
 */
public final class GuestJobs {
    final InProcessBackend backend;
    final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<?>> opened = new ArrayDeque<>();

    public GuestJobs(InProcessBackend backend) {
        this.backend = backend;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
    }

    /** The list the guest reaches after confirming the e-mail. */
    public Activity openList(String email) throws Exception {
        SessionPreferences session = new SessionPreferences(app);
        ApplicationStateStore state = new ApplicationStateStore(app);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session)).addInterceptor(new CorrelationIdInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        RegisterViewModel register = new RegisterViewModel(new RegistrationService(retrofit.create(UserApi.class), session, state));
        register.register(email);
        for (int i = 0; i < 200 && register.getRegistrationResult().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        open(new ReservationStateRouter(app).createLaunchIntent(state.getState()));
        backend.command("confirm " + email);
        return next(ReservationListActivity.class);
    }

    /** Lets the app's background work land, for about ms milliseconds. */
    public void settle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            JobHost.runWork();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen the app starts next, checks its class and opens it. */
    public Activity next(Class<? extends Activity> expected) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            settle(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity shown = open(intent);
        settle(1500);
        return shown;
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!opened.isEmpty()) opened.peek().pause().stop();
        ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
        opened.push(controller);
        return (Activity) controller.get();
    }

    /** The back key: the top screen closes and the one below it comes back. */
    Activity back() throws Exception {
        opened.pop().pause().stop().destroy();
        Activity shown = (Activity) opened.peek().restart().resume().get();
        settle(500);
        return shown;
    }

    public void close() {
        if (!opened.isEmpty()) opened.pop().pause().stop().destroy();
        while (!opened.isEmpty()) opened.pop().destroy();
    }

    /** Taps the list row or card that shows the text, as a finger on it would (scrolling to it first). */
    public static void tapItem(Activity list, String text) {
        RecyclerView rows = list.findViewById(R.id.reservationList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shownTexts(row, new ArrayList<>()).contains(text)) {
                // A row below the fold is scrolled up first.
                if (row.getBottom() > rows.getHeight()) rows.scrollBy(0, row.getBottom() - rows.getHeight());
                int[] at = new int[2];
                row.getLocationInWindow(at);
                float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    static List<String> shownTexts(View view, List<String> into) {
        if (!view.isShown()) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
