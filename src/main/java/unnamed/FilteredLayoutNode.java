/*
 * Measures its single child with the incoming constraints and reports a layout of exactly the
 * child's size, with no alignment lines. Placement is left to a PlacementCallback holding this
 * node and the measured child.
 */
package unnamed;

public final class FilteredLayoutNode extends ModifierNodeBase implements MeasureNode
{
	public ValueCallback filter;

	@Override
	public final boolean shouldAnimate()
	{
		return false;
	}

	@Override
	public final MeasureOutcome measure(MeasureContext context, MeasurableElement measurable, long constraints)
	{
		MeasuredElement measured = measurable.measure(constraints);
		return context.layout(measured.width, measured.height, EmptyMapping.INSTANCE, new PlacementCallback(14, this, measured));
	}
}
