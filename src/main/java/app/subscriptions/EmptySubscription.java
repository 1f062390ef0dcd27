/*
 * Shared, stateless subscription for sources that end at once. complete and error hand INSTANCE to
 * onSubscribe before sending the terminal signal, so the subscriber has a subscription before it
 * sees onComplete or onError. As a queue it is always empty: poll returns null, isEmpty returns
 * true and both offers throw.
 */
package app.subscriptions;

import org.reactivestreams.Subscriber;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public enum EmptySubscription implements QueueSubscription {
   INSTANCE;

   public static void complete(Subscriber subscriber) {
      subscriber.onSubscribe(INSTANCE);
      subscriber.onComplete();
   }

   public static void error(Throwable throwable, Subscriber subscriber) {
      subscriber.onSubscribe(INSTANCE);
      subscriber.onError(throwable);
   }

   @Override
   public void cancel() {
   }

   @Override
   public void clear() {
   }

   @Override
   public boolean isEmpty() {
      return true;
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
      return null;
   }

   @Override
   public void request(long amount) {
      // This only validates the amount. There is nothing to emit, so no signal follows.
      SubscriptionHelper.validate(amount);
   }

   @Override
   public int requestFusion(int mode) {
      // Keeps only the ASYNC bit (2) of the requested mode. For example, 3 yields 2 and 1 yields
      // 0.
      return mode & 2;
   }

   @Override
   public String toString() {
      return "EmptySubscription";
   }
}
