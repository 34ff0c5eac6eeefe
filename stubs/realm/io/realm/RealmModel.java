// Stand-in for Realm's RealmModel marker interface (in-memory Realm replacement, stubs/realm).
package io.realm;

public interface RealmModel {
}
