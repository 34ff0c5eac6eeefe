// Stand-in for Realm's Sort order (in-memory Realm replacement, stubs/realm).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
