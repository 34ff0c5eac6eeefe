/*
 * An immutable two-dimensional float point used as a path element, compared and hashed by value.
 */
package unnamed;

public final class FloatPoint extends PathElement {

   public final float x;

   public final float y;

   public FloatPoint(float x, float y) {
      super(3);
      this.x = x;
      this.y = y;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FloatPoint)) {
         return false;
      } else {
         FloatPoint point = (FloatPoint)other;
         // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, matching Float.hashCode.
         return Float.compare(this.x, point.x) == 0 && Float.compare(this.y, point.y) == 0;
      }
   }

   @Override
   public final int hashCode() {
      // Combines as 31 * hash(x) + hash(y).
      return Float.hashCode(this.y) + Float.hashCode(this.x) * 31;
   }

   @Override
   public final String toString() {
      return ContextStrings.appendAndClose(new StringBuilder("").append(this.x).append(""), this.y, ')');
   }
}
