package flow.serialized;

import X3.o_2;

import p4.f_2;

/**
 * Serializes calls to downstream. A call that arrives while another thread is delivering is stored
 * in queue, and the delivering thread passes it on afterwards through drainQueue.
 */
final class SerializedSubscriber extends SerializingBase implements p4.a_2.a_3 {

    final SerializingBase downstream;

    p4.a_2 queue;

    boolean emitting;

    /**
     * Volatile so the unlocked early checks see a termination from another thread. Each method
     * checks it again under the lock, because it can change in between.
     */
    volatile boolean terminated;

    SerializedSubscriber(SerializingBase downstream) {
        this.downstream = downstream;
    }

    @Override
    protected void B(o_2 subscriber) {
        downstream.d(subscriber);
    }

    /**
     * Takes queue and sets it to null under the lock, then processes it outside the lock, so new
     * calls fill a fresh queue. emitting is cleared only when queue is found null under the lock,
     * so no stored entry is left behind.
     */
    void drainQueue() {
        for (;;) {
            p4.a_2 q;

            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.c(this);
        }
    }

    @Override
    public void a(Object value) {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            // Another thread is delivering, so this call is stored instead of reaching downstream
            // at the same time.
            if (emitting) {
                p4.a_2 q = queue;
                if (q == null) {
                    q = new p4.a_2(4);
                    queue = q;
                }
                q.b(f_2.i(value));
                return;
            }
            emitting = true;
        }
        // downstream is called outside the lock, so the lock is never held during delivery.
        downstream.a(value);
        drainQueue();
    }

    @Override
    public void b() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }
            terminated = true;
            if (emitting) {
                p4.a_2 q = queue;
                if (q == null) {
                    q = new p4.a_2(4);
                    queue = q;
                }
                q.b(f_2.f());
                return;
            }
            emitting = true;
        }
        // emitting stays true after a terminal call. Later calls return on terminated before they
        // read it.
        downstream.b();
    }

    @Override
    public void c(a4.c_2 subscription) {
        // After termination the subscription is not passed on; d() is called on it instead.
        boolean dispose = terminated;
        if (!dispose) {
            synchronized (this) {
                dispose = terminated;
                if (!dispose) {
                    if (emitting) {
                        p4.a_2 q = queue;
                        if (q == null) {
                            q = new p4.a_2(4);
                            queue = q;
                        }
                        q.b(f_2.g(subscription));
                        return;
                    }
                    emitting = true;
                }
            }
        }
        if (dispose) {
            subscription.d();
        } else {
            downstream.c(subscription);
            drainQueue();
        }
    }

    @Override
    public void onError(Throwable t) {
        // Once terminated, the error goes to r4.a_2.p and never to downstream.
        if (terminated) {
            r4.a_2.p(t);
            return;
        }
        boolean report;

        synchronized (this) {
            report = terminated;
            if (!report) {
                terminated = true;
                if (emitting) {
                    p4.a_2 q = queue;
                    if (q == null) {
                        q = new p4.a_2(4);
                        queue = q;
                    }
                    q.d(f_2.h(t));
                    return;
                }
                emitting = true;
            }
        }
        if (report) {
            r4.a_2.p(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public boolean test(Object o) {
        return f_2.d(o, downstream);
    }
}
