/*
 * Stores a set as two parallel arrays, the values and their hash codes, filled in slots 0 to
 * size-1. ArraySetSearch.indexOf finds an element's slot or, as a negative result, the bitwise
 * complement of the slot where it belongs. add and removeAt shift entries to keep that placement,
 * and grow or shrink both arrays together. The other members either search through indexOf or walk
 * the first size slots. After copying, mutators check that size is unchanged and otherwise call
 * ModificationGuard.fail.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<Element> implements Set<Element>, CollectionMarker, MutableSetMarker
{
	// Fields
	public int[] hashes = EmptyArrays.INTS;
	public int size;
	public Object[] values = EmptyArrays.OBJECTS;

	public ArraySet(int capacity)
	{
		// A capacity of zero or less keeps the shared empty arrays, so the first add allocates.
		if (capacity > 0) { hashes = new int[capacity]; values = new Object[capacity]; }
	}

	@Override public final boolean add(Element element)
	{
		var focus = size;
		int hash, index;
		// null is searched for and stored with hash 0, and hashCode counts it as 0 too.
		if (element == null) { hash = 0; index = ArraySetSearch.indexOf(this, null, 0); }
		else { hash = element.hashCode(); index = ArraySetSearch.indexOf(this, element, hash); }
		if (index >= 0) return false;
		else index = ~index;
		if (focus >= hashes.length)
		{
			// Growth rule: under 4 entries gives 4, 4 to 7 gives 8, and from 8 on the new capacity
			// is 1.5 times the size, so 10 entries grow to 15.
			var size2 = 8; if (focus >= 8) size2 = (focus + (focus >> 1)); else if (focus < 4) size2 = 4;
			var focus2 = values;
			var focus3 = hashes;
			hashes = new int[size2]; values = new Object[size2];
			if (focus == this.size)
			{
				if (hashes.length == 0) { ; } else
				{ ArrayCopy.copyIntsWithDefaults(0, focus3.length, 6, focus3, hashes); ArrayCopy.copyObjectsWithDefaults(0, focus2.length, 6, focus2, values); }
			} else {ModificationGuard.fail();return false;}
		}
		
		if (index < focus)
		{
			// Shifts the entries from index onward up one slot in both arrays to open a gap for
			// the new element.
			var focus2 = hashes; ArrayCopy.copyIntRange(index + 1, index, focus, focus2, focus2);
			var focus3 = values; ArrayCopy.copyObjectRange(index + 1, index, focus, focus3, focus3);
		}
		
		// The element is written only if no other change altered size while the gap was being
		// made.
		if (focus == this.size && index < hashes.length)
		{
			hashes[index] = hash;
			values[index] = element;
			this.size++;
			return true;
		}
		else {ModificationGuard.fail();return false;}
	}

	@Override public final boolean addAll(Collection<? extends Element> collection) 
	{
		// Reserves room for every incoming element at once so the adds below do not reallocate;
		// duplicates or elements already present leave spare capacity.
		var focus = size + collection.size();
		var focus2 = size;
		var focus3 = hashes;
		if (focus3.length < focus)
		{
			var focus4 = values;
			hashes = new int[focus]; values = new Object[focus];
			if (focus2 > 0) { ArrayCopy.copyIntsWithDefaults(0, focus2, 6, focus3, hashes); ArrayCopy.copyObjectsWithDefaults(0, size, 6, focus4, values); }
		}
		
		var result = false;
		if (size == focus2) for (var element:collection) result |= add(element); else {ModificationGuard.fail(); return false;}
		return result;
	}

	public final Object removeAt(int index)
	{
		var focus = size; var focus2 = values; var t = values[index];
		if (focus <= 1) clear();
		else
		{
			var focus3 = focus - 1;
			var focus4 = hashes;
			// Shrinks when capacity is over 8 and less than a third is used; with capacity 30 and
			// size 9 the new capacity is 13 (9 + 4), and with at most 8 entries it becomes 8.
			if (focus4.length > 8 && focus < hashes.length/3)
			{
				var size2 = 8; if (focus > 8) size2 = focus + (focus >> 1);
				var focus5 = hashes;
				hashes = new int[size2]; values = new Object[size2];
				// The new arrays are filled from the old ones, with the part before index kept in
				// place and the part after it moved down one slot, which drops the removed entry.
				if (index > 0)
				{ ArrayCopy.copyIntsWithDefaults(0, index, 6, focus4, hashes); ArrayCopy.copyObjectsWithDefaults(0, index, 6, focus2, values); }
			
				if (index < focus3)
				{ ArrayCopy.copyIntRange(index, index + 1, focus, focus5, hashes); ArrayCopy.copyObjectRange(index, index + 1, focus, focus2, values); }
			}
			else 
			{
				if (index < focus3)
				{ ArrayCopy.copyIntRange(index, index + 1, focus, focus4, hashes); ArrayCopy.copyObjectRange(index, index + 1, focus, focus2, values); }
				
				// Clears the now unused last value slot so the array no longer references the
				// removed element.
				values[focus3] = null;
			}
		
			if (focus != size) {ModificationGuard.fail(); return null;} else {size = focus3; return t;}
		}
		
		return t;
	}
	
	@Override public final void clear()
	{
		// Swaps in the shared empty arrays instead of zeroing the old ones, which releases their
		// storage.
		if (size != 0) { hashes = EmptyArrays.INTS; values = EmptyArrays.OBJECTS; size = 0; }
		if (size != 0) ModificationGuard.fail();
	}
	
	@Override public final boolean contains(Object o)
	{
		int e;
		if (o == null) e = ArraySetSearch.indexOf(this, null, 0); 
		else e = ArraySetSearch.indexOf(this, o, o.hashCode());
		return e >= 0;
	}
	
	@Override public final boolean containsAll(Collection<?> collection)
	{
		for (var element:collection) if (!contains(element)) return false;
		return true;
	}
	
	@Override public final boolean equals(Object o)
	{
		if (this == o) return true;
		if (o instanceof Set<?>)
		{
			if (size != ((Set<?>)o).size()) return false;
			// A Set whose contains throws NullPointerException or ClassCastException for one of
			// these elements is treated as unequal.
			try
			{
				int size = this.size;
				for (var u = 0; u < size; u++) if (!((Set<?>)o).contains(values[u])) return false;
				return true;
			}
			catch (NullPointerException | ClassCastException e) { return false; }
		}
		return false;
	}
	
	@Override public final int hashCode()
	{
		// Sums the stored hashes, which are the elements' hashCode values, so the result is the
		// sum over all elements that the Set contract requires.
		var values = hashes;
		int result = 0, size = this.size;
		for (var u = 0; u < size; u++) result += values[u];
		return result;
	}

	@Override public final boolean isEmpty() {return size <= 0;}

	@SuppressWarnings("unchecked")
	@Override public final Iterator<Element> iterator()  {return new SetIterator(this);}

	@Override public final boolean remove(Object o)
	{
		int e;
		if (o == null) e = ArraySetSearch.indexOf(this, null, 0); else e = ArraySetSearch.indexOf(this, o, o.hashCode());
		if (e >= 0) {removeAt(e); return true;}
		return false;
	}

	@Override public final boolean removeAll(Collection<?> collection) 
	{
		boolean result = false;
		for (var element:collection) { result = remove(element) | result; }
		return result;
	}

	@Override public final boolean retainAll(Collection<?> collection) 
	{
		boolean result = false;
		// Walks from the end so that removeAt's shifting never moves an unvisited element into the
		// slot just checked.
		for (var u = size - 1; -1 < u; u--) { if (!CollectionHelper.contains((Iterable<?>)collection, values[u])) { removeAt(u); result = true; } }
		return result;
	}

	@Override public final int size() {return size;}

	@Override public final Object[] toArray(Object[] array) 
	{
		// A too-small array is replaced by a new one of the same component type; a larger one gets
		// null right after the last copied element.
		if (array.length < size) array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
		else if (array.length > size) array[size] = null;
		Object[] focus = values;
		ArrayCopy.copyObjectRange(0, 0, size, focus, array);
		return array;
	}
	
	public final String toString()
	{
		if (isEmpty()) return "{}";
		else
		{
			var result = new StringBuilder(size * 14);
			result.append('{');
			for (var index = 0; index < size; ++index)
			{
				if (index > 0) result.append(", ");
				var t = values[index];
				// A set that contains itself prints a placeholder instead of recursing without
				// end.
				if (t != this) result.append(t); else result.append("(this Set)");
			}
		
			return result.append('}').toString();
		}
	}
	
	public final Object[] toArray() {return ArrayCopy.copyOfRange(0, size, values);}
}
