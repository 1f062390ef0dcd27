/*
 * Vibrates the device once for the given number of milliseconds. It does nothing when there is no
 * vibrator service or the device has no vibrator.
 */
package app.access;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Haptic feedback for the user: a short vibration on refused input and on lock results.
 */
public class ConfigProvider {
    private final Context context;

    public ConfigProvider(Context context) {
        this.context = context;
    }

    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From Android 8 (API 26) a one-shot VibrationEffect at the default strength is used;
        // older versions get the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
