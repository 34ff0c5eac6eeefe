/*
 * Defines one long flag for the rendering timeout in milliseconds, set to 60000, which is one
 * minute.
 */
package unnamed;

public abstract class RenderingFlags {
   public static final Flag RENDERING_TIMEOUT_MS;

   static {
      RENDERING_TIMEOUT_MS = Flag.ofLong(60000L, "gads:rendering:timeout_ms");
   }
}
