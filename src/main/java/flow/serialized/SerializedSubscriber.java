/*
 * Serializes Observer signals that may arrive from several threads, so the wrapped downstream sees
 * them one at a time; subscribing to this Observable subscribes to that same downstream. Each
 * signal method claims the emitting flag under the object lock, and a caller that finds another
 * emission in progress wraps its signal with NotificationLite and queues it instead. The emitting
 * thread delivers its own signal and then drains whatever queued up meanwhile. The volatile
 * terminated flag drops late signals before the lock is taken.
 */
package flow.serialized;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

final class SerializedSubscriber extends SerializingBase implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {

    final SerializingBase downstream;

    /**
     * Signals held back while another thread is emitting, created on first contention; null when
     * nothing is pending, and read or replaced only under the lock.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    boolean emitting;

    volatile boolean terminated;

    SerializedSubscriber(SerializingBase downstream) {
        this.downstream = downstream;
    }

    @Override
    protected void subscribeActual(Observer subscriber) {
        downstream.subscribe(subscriber);
    }

    /**
     * The queue is detached under the lock and replayed outside it, so new signals can queue
     * meanwhile; the loop ends only when a locked check finds no queue, and emitting is cleared in
     * that same block, so no signal is queued without a thread left to drain it.
     */
    void drainQueue() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;

            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.forEachWhile(this);
        }
    }

    @Override
    public void onNext(Object value) {
        // Unlocked fast path; terminated is checked again under the lock because another thread
        // may terminate between the two checks.
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(value));
                return;
            }
            emitting = true;
        }
        downstream.onNext(value);
        drainQueue();
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            // Set before delivery, so every later signal returns early even when this completion
            // is only queued.
            terminated = true;
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        // No drain follows and emitting stays set; since terminated is already true, later callers
        // return before reaching either.
        downstream.onComplete();
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        // After termination the subscription is not passed on; dispose() is called on it instead.
        boolean dispose = terminated;
        if (!dispose) {
            synchronized (this) {
                dispose = terminated;
                if (!dispose) {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<Object>(4);
                            queue = q;
                        }
                        q.add(NotificationLite.disposable(subscription));
                        return;
                    }
                    emitting = true;
                }
            }
        }
        if (dispose) {
            subscription.dispose();
        } else {
            downstream.onSubscribe(subscription);
            drainQueue();
        }
    }

    @Override
    public void onError(Throwable t) {
        // Once terminated, the error goes to RxJavaPlugins.onError and never to downstream.
        if (terminated) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean report;

        synchronized (this) {
            report = terminated;
            if (!report) {
                terminated = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // setFirst is used here instead of add, writing the error into the queue's
                    // first slot.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                emitting = true;
            }
        }
        if (report) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public boolean test(Object o) {
        // acceptFull unwraps the queued entry and calls the matching downstream method; its
        // boolean result tells forEachWhile whether to stop.
        return NotificationLite.acceptFull(o, downstream);
    }
}
