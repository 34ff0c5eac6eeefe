// Stand-in for Realm's Rx changeset: the collection after a change (in-memory Realm, stubs/realm).
package io.realm.rx;

public class CollectionChange<E> {
    private final E collection;

    public CollectionChange(E collection) {
        this.collection = collection;
    }

    public E getCollection() {
        return collection;
    }
}
