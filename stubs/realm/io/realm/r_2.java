// Stand-in for a minified Realm iterator over results: walks a snapshot taken when it is made, so
// the caller may change the store while iterating (in-memory Realm replacement, stubs/realm).
package io.realm;

import io.realm.internal.s_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class r_2<E> implements s_2<E> {
    private final Iterator<E> snapshot;

    public r_2(Collection<E> results) {
        snapshot = new ArrayList<>(results).iterator();
    }

    @Override
    public boolean hasNext() {
        return snapshot.hasNext();
    }

    @Override
    public E next() {
        return snapshot.next();
    }
}
