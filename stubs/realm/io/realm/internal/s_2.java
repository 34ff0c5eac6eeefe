// Stand-in for a minified Realm iterator interface (in-memory Realm replacement, stubs/realm).
package io.realm.internal;

import java.util.Iterator;

public interface s_2<E> extends Iterator<E> {
}
