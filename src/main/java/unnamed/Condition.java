/*
 * Abstract test whose subclasses answer true or false through matches.
 */
package unnamed;

public abstract class Condition
{
	public abstract boolean matches();
}
