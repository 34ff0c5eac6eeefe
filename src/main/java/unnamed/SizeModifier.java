/*
 * Layout modifier that applies a minimum width or height only when the incoming constraint for
 * that axis has no minimum. A set (non-NaN) value is rounded to pixels and clamped to between 0
 * and the maximum, then used as the new minimum. Maximums pass through unchanged, and the child is
 * measured and placed at its own measured size.
 */
package unnamed;

public final class SizeModifier extends ModifierElementNode implements MeasuringNode {
	public float minWidth;
	public float minHeight;

	@Override
	public final MeasureOutcome measure(LayoutScope scope, MeasurableNode measurable, long constraints) {
		int minWidth;
		// A NaN value or a nonzero incoming minimum keeps the incoming minimum.
		if(!Float.isNaN(this.minWidth) && ConstraintBits.getMinWidth(constraints) == 0) {
			int px = scope.roundToPx(this.minWidth);
			minWidth = ConstraintBits.getMaxWidth(constraints);
			if(px < 0) {
				px = 0;
			}

			// For example, a 48px minimum under a maximum width of 30 becomes 30, and a negative
			// rounded value becomes 0.
			if(px <= minWidth) {
				minWidth = px;
			}
		} else {
			minWidth = ConstraintBits.getMinWidth(constraints);
		}

		int maxWidth = ConstraintBits.getMaxWidth(constraints);
		int coerced = 0;
		int minHeight;
		if(!Float.isNaN(this.minHeight) && ConstraintBits.getMinHeight(constraints) == 0) {
			int px = scope.roundToPx(this.minHeight);
			minHeight = ConstraintBits.getMaxHeight(constraints);
			if(px >= 0) {
				coerced = px;
			}

			// Height follows the same clamp as width: a 20px minimum under a maximum height of 100
			// stays 20.
			if(coerced <= minHeight) {
				minHeight = coerced;
			}
		} else {
			minHeight = ConstraintBits.getMinHeight(constraints);
		}

		PlacedNode placeable = measurable.measure(ConstraintFactory.create(minWidth, maxWidth, minHeight, ConstraintBits.getMaxHeight(constraints)));
		int width = placeable.width;
		int height = placeable.height;
		PlaceAction place = new PlaceAction(placeable, 5);
		return scope.layout(width, height, EmptyEntries.INSTANCE, place);
	}
}
