package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing for an activity: the keyboard counts as open while
 * the window's visible frame is more than 15% shorter than its root view.
 */
public final class KeyboardEvents {

    public interface Listener {
        void onVisibilityChanged(boolean isOpen);
    }

    private KeyboardEvents() {
    }

    public static void observe(Activity activity, Listener listener) {
        View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight();
                boolean nowOpen = height - frame.height() > height * 0.15;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onVisibilityChanged(open);
                }
            }
        });
    }
}
