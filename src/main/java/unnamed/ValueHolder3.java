/*
 * Provider that returns its stored value on every get, ignoring both the scope and the index.
 */
package unnamed;

public final class ValueHolder3 implements ValueProvider {
    public final int index;
    public final Object value;

    public ValueHolder3(Object value, int i) {
        this.index = i;
        this.value = value;
    }

    @Override // unnamed.ValueProvider
    public final Object get(ProviderScope scope) {
        int index = this.index;
        Object value = this.value;
        return value;
    }
}
