/*
 * The start's driver: the phone's and the user's part, run by the README's start command (not a test).
 * It starts the backend stand-in on 127.0.0.1, points the app at it, creates the Application named in the
 * manifest (Robolectric does), launches the launcher activity and reads line commands on standard input,
 * printing the screen after each. The activities that the app starts are launched here, as the system
 * would; intents that would leave the app are printed.
 */
package hotel.backend;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JobHost.class)
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private BackendServer backend;
    private int toastsShown;

    /** The start command's entry: runs the driver under Robolectric's runner. */
    public static void main(String[] args) {
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(AppDriver.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void drive() throws Exception {
        backend = new BackendServer(Integer.getInteger("backend.port", 0),
                new File(System.getProperty("backend.data", "stubs/server/data.json")));
        backend.server.start();
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", backend.b.baseUrl + "/");
        }
        System.out.println("backend stand-in at " + backend.b.baseUrl);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS); // allowed in the phone's settings
        shadowOf((android.app.KeyguardManager) app.getSystemService(android.content.Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            try {
                if (!command(w, line.trim())) break;
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            settle();
            show();
        }
        backend.server.stop(0);
    }

    private boolean command(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "show": break;
            case "tap": {
                View tapped = reach(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                if (tapped != null) tapped.performClick();
                break;
            }
            case "touch": {
                View touched = reach(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                if (touched != null) touch(touched);
                break;
            }
            case "pull": {
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout pulled = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) find(w[1]);
                pulled.setRefreshing(true);
                ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(pulled, "mListener").onRefresh();
                break;
            }
            case "home": {
                // The home button: the screen stops and the app goes to the background.
                if (!stack.isEmpty()) stop(stack.peek());
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                break;
            }
            case "alarm": {
                // Time passes until the next alarm that the app set, and it goes off.
                org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
                org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                if (next == null) System.out.println("no alarm set");
                else alarms.fireAlarm(next);
                break;
            }
            case "permission": {
                // The user answers the app's last permission request.
                Activity top = stack.peek().get();
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
                if (asked == null) {
                    System.out.println("no permission request");
                    break;
                }
                boolean grant = "grant".equals(w[1]);
                if (grant) shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            }
            case "bluetooth": {
                // The phone's Bluetooth switch, with the broadcast the system sends.
                boolean on = "on".equals(w[1]);
                shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
                // Only the final state is sent. Android also broadcasts STATE_TURNING_ON or
                // STATE_TURNING_OFF first, and it always adds EXTRA_PREVIOUS_STATE, which is
                // missing here.
                app.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, on ? android.bluetooth.BluetoothAdapter.STATE_ON : android.bluetooth.BluetoothAdapter.STATE_OFF));
                break;
            }
            case "location": {
                // The phone's location switch, with the broadcast the system sends.
                shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled("on".equals(w[1]));
                // The broadcast carries no extras. From API 30, Android adds
                // LocationManager.EXTRA_LOCATION_ENABLED to this action.
                app.sendBroadcast(new Intent(android.location.LocationManager.MODE_CHANGED_ACTION));
                break;
            }
            case "notification": notifications().get(Integer.parseInt(w[1])).contentIntent.send(); break;
            case "type": {
                View field = find(w[1]);
                if (field instanceof android.widget.NumberPicker) {
                    // A picker is scrolled to the value, which tells its listener.
                    android.widget.NumberPicker picker = (android.widget.NumberPicker) field;
                    int old = picker.getValue();
                    picker.setValue(Integer.parseInt(w[2]));
                    android.widget.NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
                    if (listener != null) listener.onValueChange(picker, old, picker.getValue());
                } else {
                    ((EditText) field).setText(w.length > 2 ? w[2] : "");
                }
                break;
            }
            case "back": {
                View top = roots().get(roots().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait": ShadowLooper.idleMainLooper(Long.parseLong(w[1]), java.util.concurrent.TimeUnit.MILLISECONDS); break;
            case "launch": {
                // The screens close and the app goes to the background before it is opened again.
                while (!stack.isEmpty()) close(stack.pop());
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                break;
            }
            case "link": route(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))); break;
            case "push": push(line.substring(4).trim()); break;
            case "server": backend.command(line.substring(6).trim().split("\\s+", 3)); break;
            case "door": System.out.println(MobileKeysApi.holdPhoneToDoor(Integer.parseInt(w[1]), w[2])); break;
            case "screenshot": screenshot(w[1]); break;
            case "quit": return false;
            default: System.out.println("commands: show | tap ID [N] | touch ID [N] | pull ID | type ID TEXT | back | home | wait MS | launch | link URL | alarm | notification N | permission grant|deny | bluetooth on|off | location on|off"
                    + " | push key=value ... | server COMMAND | door LOCK_SERVICE_CODE DOOR_ID | screenshot FILE.png | quit");
        }
        return true;
    }

    /** A finger on the middle of the view: reaches list rows, whose clicks come from touches. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The sender id of the app's pushes (app.access.PushFilter), unless a push names another. */
    private static final String SENDER_ID = "YOUR_SENDER_ID";

    /** Delivers a push to the app's messaging service as the messaging host would. */
    private void push(String pairs) throws Exception {
        Map<String, String> data = new HashMap<>();
        for (String pair : pairs.split("\\s+(?=[A-Za-z_]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) data.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentServices(event, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        Service service = Robolectric.buildService(type).create().get();
        service.getClass().getMethod("onMessageReceived", RemoteMessage.class)
                .invoke(service, new RemoteMessage(data.containsKey("from") ? data.remove("from") : SENDER_ID, data, null));
    }

    /** Runs the main looper and lets background work land, launching what the app started. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            frame();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            JobHost.runWork();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) runService(next);
            // Robolectric hands the started activities back last-first; the system starts them in order.
            Deque<Intent> started = new ArrayDeque<>();
            while ((next = shadowOf(app).getNextStartedActivity()) != null) started.push(next);
            started.forEach(this::route);
            ActivityController<? extends Activity> top = stack.peek();
            stack.removeIf(c -> c.get().isFinishing() && close(c));
            if (!stack.isEmpty() && stack.peek() != top) stack.peek().restart().resume();
            Thread.sleep(40);
        }
    }

    /** Pauses and stops the screen as far as it is still running. */
    private static ActivityController<? extends Activity> stop(ActivityController<? extends Activity> screen) {
        androidx.lifecycle.Lifecycle.State state = ((androidx.activity.ComponentActivity) screen.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) screen.pause();
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) screen.stop();
        return screen;
    }

    private static boolean close(ActivityController<? extends Activity> screen) {
        stop(screen).destroy();
        return true;
    }

    /** Runs a service that the app started, as the system would. */
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Each start runs onCreate, one onStartCommand and onDestroy straight away. On Android, a
        // started service stays alive until it stops itself or is stopped, and a second start
        // reaches the same instance without another onCreate.
        Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
    }

    private List<android.app.Notification> notifications() {
        return shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void route(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                component = new ComponentName(app, info.activityInfo.name);
            }
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("intent leaves the app: " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
            return;
        }
        launch(intent.setComponent(component));
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close(stack.pop());
            } else if (!stack.isEmpty()) {
                stop(stack.peek());
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the top screen is resumed: the app is in the foreground. */
    private boolean foreground() {
        return !stack.isEmpty() && ((androidx.activity.ComponentActivity) stack.peek().get()).getLifecycle().getCurrentState()
                .isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /** A frame as the phone draws it, which moves scrolls and view animations on (a pager's page change). */
    private void frame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // The frame's time, which view animations read as the phone's draw pass sets it.
                ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
                root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The windows on the screen: the top screen's and those of its dialogs, sheets and popups, bottom first. */
    private List<View> roots() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        if (!foreground()) return shown;
        // A screen's dialogs carry its window token; a popup carries the token of the window it drops from.
        java.util.Set<android.os.IBinder> tokens = new java.util.HashSet<>();
        tokens.add(stack.peek().get().getWindow().getAttributes().token);
        for (View v : all) {
            if (v.isShown() && tokens.contains(((WindowManager.LayoutParams) v.getLayoutParams()).token)) {
                shown.add(v);
                tokens.add(v.getWindowToken());
            }
        }
        // The window type stacks them, as on the phone: the screen, its dialogs, then panels and popups.
        shown.sort(java.util.Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        return shown;
    }

    /** The view where a finger lands, or null, said why: a disabled view or one under a modal window (a dialog). */
    private View reach(String idName, int n) {
        View view = find(idName, n);
        List<View> roots = roots();
        String why = view.isEnabled() ? null : " is disabled";
        for (View above : roots.subList(roots.indexOf(view.getRootView()) + 1, roots.size())) {
            int flags = ((WindowManager.LayoutParams) above.getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) why = " is under a dialog";
        }
        if (why != null) System.out.println(idName + why + ": the tap does nothing");
        return why == null ? view : null;
    }

    private View find(String idName) {
        return find(idName, 0);
    }

    /** The Nth visible view with the id, from 0, in the order that show prints them. */
    private View find(String idName, int n) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, id, found);
        if (n >= found.size()) throw new IllegalArgumentException("no visible view " + idName + (n > 0 ? " " + n : ""));
        return found.get(n);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private void show() {
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        System.out.println("=== screen: " + (top == null ? "(no activity: the app is closed)" : top.getClass().getSimpleName() + (foreground() ? "" : " (in the background)")));
        for (View root : roots()) print(root, 1);
        List<android.app.Notification> posted = notifications();
        for (int i = 0; i < posted.size(); i++) {
            android.os.Bundle extras = posted.get(i).extras;
            System.out.println("notification " + i + ": " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + (extras.getCharSequence(android.app.Notification.EXTRA_TEXT) != null
                    ? extras.getCharSequence(android.app.Notification.EXTRA_TEXT) : extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT)));
        }
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        System.out.println("===");
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder();
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                s.append('#').append(v.getResources().getResourceEntryName(v.getId())).append(' ');
            } catch (RuntimeException ignored) {
                // a generated id with no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append('"').append(((TextView) v).getText()).append("\" ");
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            s.append("hint \"").append(((TextView) v).getHint()).append("\" ");
        }
        if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ");
        if (!v.isEnabled()) s.append("(disabled) ");
        if (s.length() > 0) System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " " + s.toString().trim());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), s.length() > 0 ? depth + 1 : depth);
        }
    }

    private void screenshot(String file) throws Exception {
        // The windows drawn bottom first where their gravity places them on the screen, a dialog's dimming under it.
        List<View> roots = roots();
        View screen = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (View root : roots) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb(params.dimAmount, 0, 0, 0));
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
