/*
 * Adds nothing to ForwardingBase and only wraps the given message delegate.
 */
package unnamed;

public final class DelegatingWrapper extends ForwardingBase {
    public DelegatingWrapper(GeneratedMessageBase delegate) {
        super(delegate);
    }
}
