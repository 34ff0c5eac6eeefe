/*
 * Builds static easing curves and a pool; only STANDARD_EASING and DEFAULT_POOL are kept in
 * fields.
 */
package unnamed;

public abstract class InterpolatorConstants
{
	public static final EasingCurve STANDARD_EASING;

	public static final IndexedFactory DEFAULT_POOL;
	static
	{
		STANDARD_EASING = new EasingCurve(0.4f, 0.2f);
		new EasingCurve(0.0f, 0.2f);
		new EasingCurve(0.4f, 1.0f);
		DEFAULT_POOL = new IndexedFactory(11);
	}
}
