/*
 * An immutable float rectangle defined by its left, top, right and bottom edges. Helper methods
 * pack the center or the size into one long, putting x or width in the high 32 bits and y or
 * height in the low 32 bits as raw float bits. Intersect and translate operations always return
 * new instances. Equality compares the four edges with Float.compare, so NaN equals NaN and 0.0
 * differs from -0.0.
 */
package unnamed;

public final class FloatRect {
    public static final FloatRect ZERO = new FloatRect(0.0F, 0.0F, 0.0F, 0.0F);
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Center point packed as x in the high 32 bits and y in the low 32 bits. */
    public final long getCenter() {
        float right = this.right;
        float left = this.left;
        float bottom = this.bottom;
        float top = this.top;
        // For example, left 2 and right 10 give x = 4 + 2 = 6. The y bits are masked to 32 bits so
        // the sign extension of a negative int does not overwrite the x half.
        long x = Float.floatToRawIntBits((right - left) / 2.0F + left);
        return Float.floatToRawIntBits((bottom - top) / 2.0F + top) & 0xffffffffL | x << 32;
    }

    /** Width and height packed as width in the high 32 bits and height in the low 32 bits. */
    public final long getSize() {
        float width = right - left;
        float height = bottom - top;
        long packedWidth = Float.floatToRawIntBits(width);
        // The same masking as getCenter keeps the height bits from spilling into the width half.
        return Float.floatToRawIntBits(height) & 0xffffffffL | packedWidth << 32;
    }

    public final FloatRect intersect(FloatRect other) {
        // Disjoint rectangles yield a result with right below left or bottom above top; the edges
        // are not clamped.
        return new FloatRect(Math.max(left, other.left), Math.max(top, other.top), Math.min(right, other.right), Math.min(bottom, other.bottom));
    }

    public final FloatRect translate(float dx, float dy) {
        return new FloatRect(left + dx, top + dy, right + dx, bottom + dy);
    }

    /** Moves the rectangle by a packed offset (x in the high 32 bits, y in the low 32 bits). */
    public final FloatRect offsetBy(long offset) {
        // Reads x from the high half and y from the low half, the same layout that getCenter and
        // getSize produce.
        int xBits = (int) (offset >> 32);
        float newLeft = Float.intBitsToFloat(xBits) + left;
        int yBits = (int) (offset & 0xffffffffL);
        float newTop = Float.intBitsToFloat(yBits) + top;
        float right = this.right;
        float newRight = Float.intBitsToFloat(xBits) + right;
        float bottom = this.bottom;
        return new FloatRect(newLeft, newTop, newRight, Float.intBitsToFloat(yBits) + bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloatRect)) {
            return false;
        }
        FloatRect other = (FloatRect) o;
        if (Float.compare(left, other.left) != 0) {
            return false;
        }
        if (Float.compare(top, other.top) != 0) {
            return false;
        }
        if (Float.compare(right, other.right) != 0) {
            return false;
        }
        return Float.compare(bottom, other.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Mixes the edges in left, top, right, bottom order with the multiplier 31, matching the
        // order that equals checks them.
        int hash = HashUtils.combine(HashUtils.combine(Float.hashCode(left) * 31, top, 31), right, 31);
        return Float.hashCode(bottom) + hash;
    }

    @Override
    public final String toString() {
        // Prints the rectangle as Rect.fromLTRB(l, t, r, b), with each edge formatted by
        // FloatFormatter.
        return "Rect.fromLTRB(" + FloatFormatter.format(left) + ", " + FloatFormatter.format(top) + ", " + FloatFormatter.format(right) + ", " + FloatFormatter.format(bottom) + ")";
    }
}
