/*
 * Holds one fragment's placement: its container, visibility, animation resources and lifecycle
 * states. Both filled constructors start state and maxState at RESUMED, and the three-argument one
 * ignores its int and starts hidden. The no-argument constructor leaves every field at its
 * default.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentState
{
	// Fields
	public int enterAnim, exitAnim, popEnterAnim, popExitAnim;
	public Fragment fragment;
	public int containerId;
	public boolean hidden;
	public LifecycleState maxState;
	public LifecycleState state;
	
	public FragmentState(Fragment fragment, int containerId) { this.containerId=containerId; this.fragment=fragment; hidden=false; state=maxState = LifecycleState.RESUMED; }
	public FragmentState(int containerId, Fragment fragment, int unused) { this.containerId=containerId; this.fragment=fragment; hidden=true; state=maxState = LifecycleState.RESUMED; }
	public FragmentState() {}
}
