/*
 * accept never returns: null input throws NullPointerException, and any other value throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class NullRejectingConsumer implements Consumer<Object>
{
	@Override
	public final void accept(Object object)
	{
		if(object == null)
		{
			DefaultValue value = SharedDefaults.VALUE;
			throw null;
		}
		throw new ClassCastException();
	}
}
