package access;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click and ignores the ones that follow within a short time, so a
 * double tap opens a screen once.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DEBOUNCE_MS = 500;

    private long lastClickMillis;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickMillis != 0 && now - lastClickMillis < DEBOUNCE_MS) {
            return;
        }
        lastClickMillis = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
