/*
 * Subclasses supply create, which returns a new Provider.
 */
package unnamed;

public abstract class ValueFactory2
{
	public abstract Provider create();
}
