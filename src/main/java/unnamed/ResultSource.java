/*
 * Supplies a SourceResult on demand, or fails with the checked SourceException.
 */
package unnamed;

public interface ResultSource {
   SourceResult get() throws SourceException;
}
