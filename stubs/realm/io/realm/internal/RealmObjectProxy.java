// Stand-in for Realm's generated-proxy interface. The in-memory Realm makes no proxies, so no model
// is ever one; the models only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
