/*
 * Tests or trims against a stored collection, chosen by mode, and returns the boolean boxed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionFilter implements ValueCallback
{
	public final int mode;
	public final Collection collection;

	public CollectionFilter(int mode, Collection collection)
	{
		this.mode = mode;
		this.collection = collection;
	}

	@Override
	public final Object invoke(Object v)
	{
		boolean result;
		switch(mode)
		{
			case 0:
				result = collection.contains(v);
				break;
			case 1:
				result = collection.contains(v);
				break;
			// Any mode besides 0 and 1 treats the input as a List and removes from it every
			// element not in the collection. It yields true only if the list changed.
			default:
				result = ((List)v).retainAll(collection);
				break;
		}
		return result;
	}
}
