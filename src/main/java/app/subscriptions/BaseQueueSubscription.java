/*
 * Base for queue subscriptions that keep their state in the inherited AtomicInteger. Its final
 * single-argument offer always throws.
 */
package app.subscriptions;

import io.reactivex.internal.fuseable.QueueSubscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseQueueSubscription extends AtomicInteger implements QueueSubscription {
   private static final long serialVersionUID = -6671519529404341862L;

   @Override
   public final boolean offer(Object value) {
      throw new UnsupportedOperationException("Should not be called!");
   }
}
