/*
 * Turns a tap anywhere inside the layout into a click on the layout itself. Children still get
 * every touch, because onInterceptTouchEvent always returns false. A gesture detector watches the
 * passing events. A long press calls performLongClick and sets longPressed, any scroll sets
 * scrolled, and onDown clears both flags. On ACTION_UP, callOnClick runs only if neither flag is
 * set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class PassThroughRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;
    private boolean scrolled;
    private boolean longPressed;

    public PassThroughRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(
                getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        longPressed = false;
                        scrolled = false;
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        longPressed = true;
                        performLongClick();
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        scrolled = true;
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector sees each event before the UP check, so the flags reflect the whole
        // gesture.
        gestureDetector.onTouchEvent(event);

        // For example, a drag past the touch slop sets scrolled and no click fires, while a quick
        // tap does fire one.
        if (event.getAction() == MotionEvent.ACTION_UP && !longPressed && !scrolled) {
            callOnClick();
        }

        return false;
    }
}
