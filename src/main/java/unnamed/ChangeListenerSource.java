/*
 * Interface for a ListenerHost that also accepts ChangeListener registrations.
 */
package unnamed;

public interface ChangeListenerSource extends ListenerHost {
   void addListener(ChangeListener listener);
}
