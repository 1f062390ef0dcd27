/*
 * Keeps the swipe refresh spinner visible for at least one second once started. An XML attribute
 * can name a scrollable child that decides whether a pull down can start a refresh.
 * postStartRefresh and postStopRefresh post their work to the view's thread. A stop that arrives
 * too early is rescheduled for the remaining time. The constructor sets the layout's own id,
 * replacing any id given in XML.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import java.util.Date;

public class SwipeToRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum spinner time, in milliseconds.
     */
    private static final long SWIPE_TO_REFRESH_MIN_DURATION = 1000;

    private long lastRefreshTime;

    private int scrollTargetId;

    private ViewGroup scrollTarget;

    public SwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.swipe_to_refresh_layout);

        // Attribute index 0 is the scroll target id and index 1 is the spinner color, in the order
        // of R.styleable.SwipeToRefreshLayout.
        TypedArray customAttrs = context.obtainStyledAttributes(attrs, R.styleable.SwipeToRefreshLayout, 0, 0);
        int defaultColor = ContextCompat.getColor(context, R.color.colorAccent);
        int scheme = customAttrs.getColor(1, defaultColor);
        setColorSchemeColors(scheme);

        // 0 when the attribute is absent.
        scrollTargetId = customAttrs.getResourceId(0, 0);

        customAttrs.recycle();
    }

    private void startRefresh() {
        lastRefreshTime = new Date().getTime();
        setRefreshing(true);
    }

    private void scheduleStopRefresh(long delayMs) {
        // new Handler() binds to the calling thread's looper, which here is the thread that ran
        // the posted finishRefresh.
        new Handler().postDelayed(this::runStopRefresh, delayMs);
    }

    private void runStopRefresh() {
        postStopRefresh();
    }

    /**
     * For example, a stop 300 ms after the start gives a duration of 300, so a new stop is
     * scheduled 700 ms later and then ends refreshing. Resetting lastRefreshTime to 0 makes a
     * later stop without a start end at once.
     */
    private void finishRefresh() {
        long duration = new Date().getTime() - lastRefreshTime;
        if (duration >= SWIPE_TO_REFRESH_MIN_DURATION) {
            lastRefreshTime = 0;
            setRefreshing(false);
        } else {
            scheduleStopRefresh(SWIPE_TO_REFRESH_MIN_DURATION - duration);
        }
    }

    synchronized public boolean postStartRefresh() {
        return post(this::startRefresh);
    }

    synchronized public boolean postStopRefresh() {
        return post(this::finishRefresh);
    }

    @Override
    public boolean canChildScrollUp() {
        // The target decides only when it can scroll up; otherwise the default check applies.
        if (scrollTarget != null && scrollTarget.canScrollVertically(-1)) {
            return scrollTarget.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollTarget = findViewById(scrollTargetId);
    }
}
