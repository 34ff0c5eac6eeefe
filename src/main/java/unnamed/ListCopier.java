/*
 * Inserts every item of a list into the applier at consecutive indices, reading the start index
 * and the list from the operation's arguments.
 */
package unnamed;

import java.util.List;

public final class ListCopier extends Operation {
	public static final ListCopier INSTANCE;
	
	public ListCopier(int i, int i1, int i2) {
		super(i, i1, i2);
	}
	
	@Override
	public final void copyItems(OperationArgs args, NodeApplier applier, SlotWriterState slots, RememberTracker tracker, OperationScope scope) {
		final int starting_index = ((IntValue) args.getObject(0)).value;
		final List list = (List) args.getObject(1);
		final int size = list.size();
		for(int i = 0; i < size; ++i) {
			Object obj = list.get(i);
			// Each item is inserted, then attached, at one index: start 3 with two items uses 3
			// and 4.
			applier.insertNode(starting_index + i, obj);
			applier.attachNode(starting_index + i, obj);
		}
	}
	
	static {
		INSTANCE = new ListCopier(0, 2, 1);
	}
}
