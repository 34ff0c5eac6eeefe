/*
 * Creates ValueHolder instances from objects of the type it reports as supported.
 */
package unnamed;

public interface ValueFactory {
   Class getSupportedType();

   ValueHolder create(Object value);
}
