/*
 * Unchecked exception, with or without a message, built on BaseRuntimeException.
 */
package unnamed;

public final class StateException extends BaseRuntimeException {
    public StateException() {
    }

    public StateException(String str) {
        super(str);
    }
}
