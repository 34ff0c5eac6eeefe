/*
 * Stores the can-focus flag in one static field, so every instance, INSTANCE included, reads and
 * writes the same process-wide value.
 */
package unnamed;

public final class CanFocusHolder implements FocusState {
	public static final CanFocusHolder INSTANCE;
	public static Boolean canFocus;
	
	@Override
	public final boolean getCanFocus() {
		Boolean canFocus = CanFocusHolder.canFocus;
		if(canFocus != null) {
			return canFocus;
		}
		// Before any setCanFocus call the field is null, so a read fails here instead of
		// defaulting to false.
		throw ErrorFactory.illegalState("canFocus is read before it is written");
	}
	
	@Override
	public final void setCanFocus(boolean canFocus) {
		CanFocusHolder.canFocus = canFocus;
	}
	
	static {
		INSTANCE = new CanFocusHolder();
	}
}
