package unnamed;

/**
 * Joins CallbackBase and CallbackExtension into one type without adding members.
 */
public interface ExtendedCallback extends CallbackBase, CallbackExtension {
}
