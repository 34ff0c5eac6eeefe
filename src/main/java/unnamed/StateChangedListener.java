/*
 * Observer callback that receives the owner and the event of a state change.
 */
package unnamed;

public interface StateChangedListener extends StateObserver {
    void onStateChanged(StateOwner owner, StateEvent event);
}
