/*
 * Callback interface that receives the new enabled state as a boolean.
 */
package unnamed;

public interface VisibilityListener {
  void onEnabledChanged(boolean isEnabled);
}
