// Stand-in for a minified Realm base class (Profile's superclass): a RealmObject (stubs/realm).
package io.realm;

public abstract class S_2 extends RealmObject {

    public S_2() {
    }

    public S_2(int unused) {
        super(unused);
    }
}
