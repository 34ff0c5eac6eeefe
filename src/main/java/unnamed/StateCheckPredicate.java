/*
 * A zero-argument check over a StateHolder's listener and error values, where kind chooses the
 * test and the result is returned boxed as a Boolean.
 */
package unnamed;

public final class StateCheckPredicate extends ArityLambda implements NoArgFunction {
    public final int kind;
    public final StateHolder holder;

    public StateCheckPredicate(StateHolder holder, int kind) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        boolean fallback = false;
        StateHolder holder = this.holder;
        switch (kind) {
            case 0:
                // Kind 0 is true when a listener value or an error is present. Kind 1 is true only
                // when an error is present.
                return (ListenerValue) ((ValueState) holder.listenerState).getValue() != null || (Throwable) ((ValueState) holder.errorState).getValue() != null ? true : fallback;
            case 1:
                return (Throwable) ((ValueState) holder.errorState).getValue() != null ? true : fallback;
            case 2:
                // Kind 2 is the negation of kind 0: it is true only when both values are null.
                return (ListenerValue) ((ValueState) holder.listenerState).getValue() == null && (Throwable) ((ValueState) holder.errorState).getValue() == null ? true : fallback;
            default:
                // Any other kind is true when a listener value is present, whether or not an error
                // is set.
                return (ListenerValue) ((ValueState) holder.listenerState).getValue() != null ? true : fallback;
        }
    }
}
