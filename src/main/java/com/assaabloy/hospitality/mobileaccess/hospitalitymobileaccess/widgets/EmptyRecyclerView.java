/*
 * Switches between this list and a separate empty view as the adapter's item count reaches or
 * leaves zero. Each setAdapter call unregisters the previous observer and installs a fixed size
 * flag, a linear layout manager and a default animator. It then registers a new observer on the
 * new adapter. The observer reacts only to onChanged, as sent by notifyDataSetChanged, and not to
 * item range notifications. If setEmptyView runs after setAdapter, the first state is applied only
 * at the next onChanged.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView implementation that provides a list animation and ability to show empty view. Empty
 * view is normally hidden unless RecyclerView is empty (has no items). Once RecyclerView gets
 * populated, empty view is smoothly hidden and RecyclerView is made visible.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    private AdapterDataObserver emptyObserver;

    /**
     * Kept so setAdapter can build the layout manager.
     */
    private Context context;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void animateEmptyTransition(boolean showEmptyView) {
        //IMPORTANT: check if emptyView is assigned before using it, otherwise we will get NPE
        if (emptyView != null) {
            // Both views fade over 150 ms in opposite directions, and each one's visibility
            // switches only in its end action.
            emptyView.animate().alpha(showEmptyView ? 1.0f : 0.0f)
                    .setDuration(150)
                    .withEndAction(() -> applyEmptyViewVisibility(showEmptyView))
                    .start();

            animate().alpha(showEmptyView ? 0.0f : 1.0f)
                    .setDuration(150)
                    .withEndAction(() -> applyRecyclerVisibility(showEmptyView))
                    .start();
        }
    }

    private void applyEmptyViewVisibility(boolean showEmptyView) {
        emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
    }

    private void applyRecyclerVisibility(boolean showEmptyView) {
        setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
    }

    /**
     * Reached only through the observer registered in setAdapter, so an adapter is set whenever
     * this runs.
     */
    private void refreshEmptyState() {
        int itemCount = getAdapter().getItemCount();
        animateEmptyTransition(itemCount == 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Without this, a replaced adapter would keep notifying this view.
        if (oldAdapter != null && emptyObserver != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        emptyObserver = null;
        super.setAdapter(adapter);

        // Reapplied on every call, replacing any layout manager or animator set earlier.
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(new DefaultItemAnimator());

        if (adapter != null) {

            emptyObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    onAdapterChanged(EmptyRecyclerView.this);
                    super.onChanged();
                }
            };
            adapter.registerAdapterDataObserver(emptyObserver);

            if (emptyView != null) {
                boolean showEmptyView = adapter.getItemCount() == 0;
                emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
                setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
            }
        }
    }

    static void onAdapterChanged(EmptyRecyclerView view) {
        view.refreshEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
