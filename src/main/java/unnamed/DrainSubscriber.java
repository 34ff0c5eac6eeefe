/*
 * Subscribes to source one pass at a time and forwards its items and errors to downstream. When a
 * pass completes, active is cleared and trigger is signalled, so the next drain call subscribes to
 * source again. The wip counter serializes drain, so only one thread runs the loop.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DrainSubscriber extends AtomicInteger implements Observer, Disposable {
  private static final long serialVersionUID = 802743776666017014L;
  public final Observer downstream;
  public final by3 trigger;
  public final j03 source;
  public final AtomicInteger wip;
  public final vl errors;
  public final InnerObserver innerObserver;
  public final AtomicReference<Disposable> upstream;

  public volatile boolean active;

  public DrainSubscriber(Observer downstream, by3 trigger, j03 source) {
    this.downstream = downstream;
    this.trigger = trigger;
    this.source = source;
    this.wip = new AtomicInteger();
    this.errors = new vl();
    this.innerObserver = new InnerObserver(this);
    this.upstream = new AtomicReference<>();
  }

  @Override
  public void onSubscribe(Disposable d) {
    DisposableHelper.f(upstream, d);
  }

  @Override
  public void onNext(Object o) {
    ObservableHelper.onNext(downstream, o, this, errors);
  }

  @Override
  public void onError(Throwable t) {
    DisposableHelper.dispose(innerObserver);
    ObservableHelper.onError(downstream, t, this, errors);
  }

  @Override
  public void onComplete() {
    // Clearing active lets the next drain pass subscribe to source again.
    DisposableHelper.c(upstream, null);
    active = false;
    trigger.onNext(0);
  }

  @Override
  public void dispose() {
    DisposableHelper.dispose(upstream);
    DisposableHelper.dispose(innerObserver);
  }

  @Override
  public boolean isDisposed() {
    return DisposableHelper.isDisposed(upstream.get());
  }

  public void drain() {
    // A caller that arrives while a drain is running only bumps wip; the running loop then makes
    // another pass and stops once decrementAndGet reaches 0.
    if (wip.getAndIncrement() != 0) {
      return;
    }

    do {
      if (isDisposed()) {
        return;
      }

      if (!active) {
        active = true;
        source.a(this);
      }
    } while (wip.decrementAndGet() != 0);
  }
}
