/*
 * Adds nothing to ForwardingBase; the constructor only passes the message to super.
 */
package unnamed;

public final class ProxyHandler extends ForwardingBase {
    public ProxyHandler(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
