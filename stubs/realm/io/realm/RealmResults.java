// Stand-in for Realm's RealmResults (in-memory Realm replacement, stubs/realm): a live list that re-runs
// its query whenever the store has changed, and tells its listeners after each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.realm.rx.CollectionChange;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private long rowsVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private synchronized List<E> rows() {
        long now = Realm.version();
        if (rows == null || rowsVersion != now) {
            rows = query.run();
            rowsVersion = now;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Walks a snapshot taken when it is made, as Realm's does, so the caller may change the store
     *  while iterating. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<>(rows()));
    }

    public RealmResults<E> sort(String[] fields, Sort[] sorts) {
        return where().sort(fields, sorts).findAll();
    }

    public RealmResults<E> sort(String field, Sort sort) {
        return where().sort(field, sort).findAll();
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E row : all) Realm.delete(row);
        return !all.isEmpty();
    }

    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    void notifyListeners() {
        for (Runnable listener : listeners) listener.run();
    }

    /** Emits these results now, then after every commit, on the subscribing thread's looper. */
    public Observable<CollectionChange<RealmResults<E>>> asChangesetObservable() {
        return Observable.create(emitter -> {
            Looper looper = Looper.myLooper();
            Runnable emit = () -> {
                if (!emitter.isDisposed()) emitter.onNext(new CollectionChange<>(this));
            };
            Runnable listener = looper == null ? emit : () -> new Handler(looper).post(emit);
            listeners.add(listener);
            Realm.listen(this, true);
            emitter.setCancellable(() -> {
                listeners.remove(listener);
                if (listeners.isEmpty()) Realm.listen(this, false);
            });
            emit.run();
        });
    }
}
