// Stand-in for Realm's OrderedRealmCollection: the list type shared by RealmList and RealmResults
// (in-memory Realm replacement, stubs/realm).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();

    boolean isManaged();

    boolean deleteAllFromRealm();
}
