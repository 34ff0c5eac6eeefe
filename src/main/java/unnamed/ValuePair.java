/*
 * Holds one LeftPart and one RightPart in final fields set at construction.
 */
package unnamed;

public final class ValuePair {
	public final LeftPart left;
	public final RightPart right;
	
	public ValuePair(LeftPart left, RightPart right) {
		this.left = left;
		this.right = right;
	}
}
