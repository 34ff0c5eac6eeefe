// Stand-in for Realm's OrderedRealmCollectionImpl, the superclass of RealmResults (in-memory Realm
// replacement, stubs/realm).
package io.realm;

import java.util.AbstractList;

abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
}
