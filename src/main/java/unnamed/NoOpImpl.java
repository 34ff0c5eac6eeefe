/*
 * Declares no members; it adds nothing beyond what OperationHandler itself defines.
 */
package unnamed;

public final class NoOpImpl implements OperationHandler {
}
