// Stand-in for a minified Realm collection type, the declared type of some findAll results: the
// superclass of RealmResults; c() deletes every item (in-memory Realm replacement, stubs/realm).
package io.realm;

import java.util.AbstractList;

public abstract class t<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    public final boolean c() {
        return deleteAllFromRealm();
    }
}
