/*
 * Exposes DefaultLayoutSpec.DEFAULT as an implicitly static constant shared by implementers.
 */
package unnamed;

public interface ViewDefaults {
    DefaultLayoutSpec defaultValue = DefaultLayoutSpec.DEFAULT;
}
