/*
 * Delivers one fixed value to one subscriber, either pushed through request or pulled through
 * poll, and keeps its state in the inherited AtomicInteger.
 */
package app.subscriptions;

import org.reactivestreams.Subscriber;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicInteger;

// State: 0 = value pending, 1 = value taken, 2 = cancelled.
public final class ScalarSubscription extends AtomicInteger implements QueueSubscription {
   private static final long serialVersionUID = -3830916580126663321L;
   final Subscriber subscriber;
   final Object value;

   public ScalarSubscription(Subscriber subscriber, Object value) {
      this.subscriber = subscriber;
      this.value = value;
   }

   @Override
   public void cancel() {
      this.lazySet(2);
   }

   @Override
   public void clear() {
      // Marks the value as taken, so a later poll returns null and isEmpty returns true.
      this.lazySet(1);
   }

   @Override
   public boolean isEmpty() {
      boolean empty;
      // Both the taken and the cancelled states are nonzero, so either one counts as empty.
      if (this.get() != 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   @Override
   public boolean offer(Object value) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   @Override
   public boolean offer(Object value, Object other) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   @Override
   public Object poll() {
      // On the fused path the first poll returns the value and any later poll returns null.
      if (this.get() == 0) {
         this.lazySet(1);
         return this.value;
      } else {
         return null;
      }
   }

   @Override
   public void request(long amount) {
      // compareAndSet(0, 1) lets only one request emit, even when request is called again or from
      // another thread. An invalid amount emits nothing.
      if (SubscriptionHelper.validate(amount) && this.compareAndSet(0, 1)) {
         Subscriber target = this.subscriber;
         target.onNext(this.value);
         // The state is read again because the subscriber may cancel inside onNext. If cancel has
         // set 2, onComplete is skipped.
         if (this.get() != 2) {
            target.onComplete();
         }
      }

   }

   @Override
   public int requestFusion(int mode) {
      // Keeps only the SYNC bit (1) of the requested mode. For example, 3 yields 1 and 2 yields 0.
      return mode & 1;
   }
}
