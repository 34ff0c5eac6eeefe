/*
 * Provides a CleanupBase whose cleanup step does nothing.
 */
package unnamed;

public final class NoOpCleanup extends CleanupBase {
   @Override
   public final void onCleanup() {
   }
}
