/*
 * Appends a list of items to the message being built, calling prepareForWrite before each append.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsPresenter extends MessageBuilderBase
{
	public final void updateList(final ArrayList list)
	{
		this.prepareForWrite();
		((ItemsMessage)((MessageBuilderBase)this).instance).addAllItems(list);
	}

	public ItemsPresenter(final MessageDefaults defaults)
	{
		super(defaults);
	}
}
