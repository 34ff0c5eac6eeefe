/*
 * Lets listeners be added and removed for multi-window mode changes.
 */
package unnamed;

public interface MultiWindowHost
{
	void addOnMultiWindowModeChangedListener(ModeChangeListener listener);
	void removeOnMultiWindowModeChangedListener(ModeChangeListener newListener);
}
