// Stand-in for Realm's RealmObject (in-memory Realm replacement, stubs/realm). It holds no state of
// its own: whether an object is stored or deleted is kept by Realm, so Gson and Parcel see only the
// model's own fields.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public Realm getRealm() {
        return isManaged(this) ? Realm.getDefaultInstance() : null;
    }

    public static boolean isValid(RealmModel object) {
        return object != null && !Realm.isDeleted(object);
    }

    public static boolean isManaged(RealmModel object) {
        return object != null && Realm.isStored(object);
    }

    public static void deleteFromRealm(RealmModel object) {
        Realm.delete(object);
    }
}
