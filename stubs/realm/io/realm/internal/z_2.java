// Stand-in for a minified Realm proxy interface (see RealmObjectProxy); nothing implements it.
package io.realm.internal;

public interface z_2 {
    void b();
}
