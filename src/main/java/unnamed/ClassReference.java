/*
 * Wraps a Java Class so that two wrappers are equal exactly when their classes are equal, with the
 * hash and text taken from that class.
 */
package unnamed;

public final class ClassReference implements KClassLike {

    public final Class jClass;

    public ClassReference(final Class jClass) {
        // Dereferences the argument so that a null class fails here rather than later.
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof ClassReference && ObjectEquality.areEqual(this.jClass, ((ClassReference) o).jClass);
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
