/*
 * Serializes int arrays element by element. Writing walks the array, while reading fills an
 * IntArrayBuilder that grows as decoded ints are appended.
 */
package unnamed;

public final class IntArraySerializer extends ArraySerializerBase
{
	public final static IntArraySerializer INSTANCE = new IntArraySerializer(IntElementSerializer.INSTANCE);

	@Override
	public final void readElement(ElementDecoder decoder, int i, Object obj)
	{
		IntArrayBuilder builder = (IntArrayBuilder)obj;
		// getClass here only forces a NullPointerException on a null argument.
		builder.getClass();
		int value = decoder.decodeIntElement(this.descriptor, i);
		// Capacity is checked before the write so position never runs past the buffer.
		ArrayBuilderSupport.ensureCapacityDefault(builder);
		builder.buffer[builder.position++] = value;
	}

	@Override
	public final int size(Object obj)
	{
		int[] data = (int[])obj;
		data.getClass();
		return data.length;
	}

	@Override
	public final Object toBuilder(Object obj)
	{
		int[] array = (int[])obj;
		array.getClass();
		IntArrayBuilder builder = new IntArrayBuilder();
		builder.buffer = array;
		// Setting position to the array length makes later reads append after the existing values.
		builder.position = array.length;
		builder.ensureCapacity(10);
		return builder;
	}

	@Override
	public final Object empty()
	{
		return new int[0];
	}

	@Override
	public final void writeElements(ElementEncoder encoder, Object obj, int size)
	{
		int[] array = (int[])obj;
		encoder.getClass();
		array.getClass();
		// Only the first size elements are written; a size above the array length would throw
		// ArrayIndexOutOfBoundsException.
		for(int index = 0; index < size; index++)
		{
			ArrayDescriptor descriptor = this.descriptor;
			encoder.encodeIntElement(index, array[index], descriptor);
		}
	}

	public IntArraySerializer(ElementSerializer elementSerializer)
	{
		super(elementSerializer);
	}
}
