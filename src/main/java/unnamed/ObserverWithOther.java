/*
 * Forwards a main source's events to a downstream observer through ObservableHelper, while an
 * InnerObserver tied to this object watches a second source. Completion or error of the main
 * source first passes otherObserver to DisposableHelper.a, then hands the event, this object as
 * the AtomicInteger argument, and resources to the helper; onNext goes straight to the helper.
 * Disposal applies the same helper call to both upstream and otherObserver.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObserverWithOther extends AtomicInteger implements LocationObserver2, Disposable {
    private static final long serialVersionUID = 1418547743690811973L;
    public final LocationObserver2 downstream;
    /**
     * Holds the main source's Disposable, set in onSubscribe; isDisposed reads only this
     * reference, not otherObserver.
     */
    public final AtomicReference<Disposable> upstream;
    public final InnerObserver otherObserver;
    public final CompositeDisposable resources;

    public ObserverWithOther(LocationObserver2 downstream) {
        this.downstream = downstream;
        this.upstream = new AtomicReference<Disposable>();
        this.otherObserver = new InnerObserver(this);
        this.resources = new CompositeDisposable();
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.b(upstream.get());
    }

    @Override
    public final void dispose() {
        DisposableHelper.a(upstream);
        DisposableHelper.a(otherObserver);
    }

    @Override
    public final void onComplete() {
        DisposableHelper.a(otherObserver);
        ObservableHelper.onComplete(downstream, this, resources);
    }

    @Override
    public final void onError(Throwable error) {
        DisposableHelper.a(otherObserver);
        ObservableHelper.onError(downstream, error, this, resources);
    }

    @Override
    public final void onNext(Object value) {
        ObservableHelper.onNext(downstream, value, this, resources);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.f(this.upstream, disposable);
    }
}
