// Stand-in for a minified Realm query helper: c() joins two conditions with AND, which is already how
// the in-memory RealmQuery joins them (stubs/realm).
package io.realm;

public final class c_2 {
    public void c() {
    }
}
