/*
 * Sits between an upstream publisher and a downstream subscriber. For kind 0 it runs a side-effect
 * consumer on each value and then passes the value on unchanged; for any other kind it replaces
 * each value with the mapper's non-null result. onSubscribe stores the upstream subscription,
 * keeps it as a queue when it supports one, and hands this object downstream, so request and
 * cancel go straight upstream. The done flag makes onError and onComplete terminal: later values
 * are dropped and later errors go to the undeliverable-error hook. A failure in the function
 * reports the error, cancels upstream and signals onError.
 */
package unnamed;

public final class ReactiveOperatorSubscriber implements QueueSubscription, Fuseable {
   public final ReactiveOperatorSubscriber downstream;
   public final Object function;
   public QueueSubscription queue;
   public boolean done;
   public final int kind;
   public Subscription subscription;

   public ReactiveOperatorSubscriber(ReactiveOperatorSubscriber downstream, Object function, int kind) {
      this.kind = kind;
      switch (this.kind) {
         default:
            this.downstream = downstream;
            this.function = function;
            break;
         case 1:
            this.downstream = downstream;
            this.function = function;
      }

   }

   @Override
   public final void onSubscribe(Subscription s) {
      // validate rejects a second subscription, so the fields below are set once.
      if (SubscriptionHelper.validate(this.subscription, s)) {
         this.subscription = s;
         // The queue view lets poll, isEmpty and clear read from upstream directly.
         if (s instanceof QueueSubscription) {
            this.queue = (QueueSubscription)s;
         }

         this.downstream.onSubscribe(this);
      }

   }

   @Override
   public final int requestFusion(int requestMode) {
      // Both kinds answer 0, declining every fusion mode.
      switch (this.kind) {
         case 0:
            return 0;
         default:
            return 0;
      }
   }

   /**
    * Conditional path: the result tells the caller whether downstream counted the value, and it is
    * false once done is set.
    */
   public final boolean tryOnNext(Object t) {
      switch (this.kind) {
         case 0:
            boolean passed;
            if (this.done) {
               passed = false;
            } else {
               try {
                  ((ValueConsumer)this.function).accept(t);
               } catch (Throwable ex) {
                  this.fail(ex);
                  passed = false;
                  return passed;
               }

               // The consumer has seen the value; downstream decides whether it counts.
               passed = this.downstream.tryOnNext(t);
            }

            return passed;
         default:
            if (this.done) {
               return false;
            } else {
               Object mapped;
               try {
                  mapped = ((Mapper)this.function).apply(t);
                  // A null result is turned into an exception here, so it goes through fail like
                  // any other mapper error.
                  ObjectChecks.requireNonNull("The mapper function returned a null value.", mapped);
               } catch (Throwable ex) {
                  this.fail(ex);
                  return true;
               }

               return this.downstream.tryOnNext(mapped);
            }
      }
   }

   @Override
   public final void onNext(Object t) {
      switch (this.kind) {
         case 0:
            if (!this.done) {
               try {
                  ((ValueConsumer)this.function).accept(t);
               } catch (Throwable ex) {
                  this.fail(ex);
                  return;
               }

               this.downstream.onNext(t);
            }
            break;
         default:
            if (this.done) {
               return;
            }

            Object v;
            try {
               v = ((Mapper)this.function).apply(t);
               ObjectChecks.requireNonNull("The mapper function returned a null value.", v);
            } catch (Throwable ex) {
               this.fail(ex);
               return;
            }

            this.downstream.onNext(v);
      }

   }

   @Override
   public void onError(Throwable t) {
      switch (this.kind) {
         case 0:
            if (this.done) {
               // An error after termination cannot be delivered downstream a second time, so it
               // goes to the global hook instead.
               ErrorPlugin.onUndeliverable(t);
            } else {
               this.done = true;
               this.downstream.onError(t);
            }
            break;
         default:
            if (this.done) {
               ErrorPlugin.onUndeliverable(t);
            } else {
               this.done = true;
               this.downstream.onError(t);
            }
      }

   }

   @Override
   public void onComplete() {
      switch (this.kind) {
         case 0:
            // Completion after done is ignored, so downstream sees at most one terminal signal.
            if (!this.done) {
               this.done = true;
               this.downstream.onComplete();
            }
            break;
         default:
            if (!this.done) {
               this.done = true;
               this.downstream.onComplete();
            }
      }

   }

   @Override
   public final Object poll() {
      try {
         switch (this.kind) {
            case 0: {
               Object value;
               try {
                  // A null from the queue means no value is ready, and the consumer runs only for
                  // non-null values.
                  value = this.queue.poll();
               } catch (Throwable ex) {
                  ErrorReporter.report(ex);
                  if (ex instanceof Exception) {
                     throw (Exception)ex;
                  }
                  throw ex;
               }
               if (value != null) {
                  try {
                     ((ValueConsumer)this.function).accept(value);
                  } catch (Throwable ex) {
                     ErrorReporter.report(ex);
                     if (ex instanceof Exception) {
                        throw (Exception)ex;
                     }
                     throw ex;
                  }
               }
               return value;
            }
            default: {
               Object value = this.queue.poll();
               Object mapped;
               if (value != null) {
                  // A null from the mapper throws instead of being returned, where it would look
                  // like an empty queue.
                  mapped = ((Mapper)this.function).apply(value);
                  ObjectChecks.requireNonNull("The mapper function returned a null value.", mapped);
               } else {
                  mapped = null;
               }
               return mapped;
            }
         }
      } catch (Throwable ex) {
         // Checked exceptions escape poll unwrapped through sneakyThrow.
         throw sneakyThrow(ex);
      }
   }

   // Rethrows any throwable without wrapping or declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   @Override
   public final boolean isEmpty() {
      return this.queue.isEmpty();
   }

   @Override
   public final void clear() {
      this.queue.clear();
   }

   @Override
   public final void request(long n) {
      this.subscription.request(n);
   }

   @Override
   public final void cancel() {
      this.subscription.cancel();
   }

   @Override
   public final boolean offer(Object value) {
      // Offering into this view is not supported; any call throws.
      throw new UnsupportedOperationException("Should not be called!");
   }

   /**
    * Upstream is cancelled before onError so that no more values are requested while the error is
    * delivered; onError then sets done, so later signals are dropped.
    */
   public final void fail(Throwable t) {
      ErrorReporter.report(t);
      this.subscription.cancel();
      this.onError(t);
   }
}
