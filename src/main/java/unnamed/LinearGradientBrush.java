/*
 * Describes a linear gradient by its colors, optional stops and two points. Each point is packed
 * as two float bit patterns in one long, with x in the high 32 bits and y in the low 32 bits.
 * createShader resolves infinite coordinates against the draw size, converts the colors to ARGB
 * ints and builds an Android LinearGradient with clamp tiling. equals, hashCode and toString cover
 * the same four fields.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public final class LinearGradientBrush extends ShaderSource {
    public final List<ColorValue> colors;
    public final List<Float> stops;
    public final long startPoint;
    public final long endPoint;

    public LinearGradientBrush(List colors, ArrayList stops, long startPoint, long endPoint) {
        this.colors = colors;
        this.stops = stops;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public final Shader createShader_uvyYCjk(long size) {
        // Infinite coordinates are replaced by the matching size component.
        long startPoint = this.startPoint;
        int startXBits;
        // Only positive infinity is replaced; negative infinity or NaN passes through unchanged.
        if (Float.intBitsToFloat((int) (startPoint >> 32)) == Float.POSITIVE_INFINITY) {
            startXBits = (int) (size >> 32);
        } else {
            startXBits = (int) (startPoint >> 32);
        }
        float startX = Float.intBitsToFloat(startXBits);
        int startXRaw = Float.floatToRawIntBits(startX);

        int startY;
        if (Float.intBitsToFloat((int) (startPoint & 0xffffffffL)) == Float.POSITIVE_INFINITY) {
            startY = (int) (size & 0xffffffffL);
        } else {
            startY = (int) (startPoint & 0xffffffffL);
        }
        float startYFloat = Float.intBitsToFloat(startY);
        // Repacks the resolved coordinates into the same layout, x high and y low. The mask on y
        // stops its sign extension from spilling into the x half.
        long packedStart = ((long) Float.floatToRawIntBits(startYFloat) & 0xffffffffL) | (((long) startXRaw) << 32);

        long endPoint = this.endPoint;
        int endXBits;
        // Example: an end point of (+inf, 0) with a size of 200 by 100 resolves to (200, 0), so
        // the gradient spans the full width.
        if (Float.intBitsToFloat((int) (endPoint >> 32)) == Float.POSITIVE_INFINITY) {
            endXBits = (int) (size >> 32);
        } else {
            endXBits = (int) (endPoint >> 32);
        }
        float endX = Float.intBitsToFloat(endXBits);
        int endXRaw = Float.floatToRawIntBits(endX);

        int endY;
        if (Float.intBitsToFloat((int) (endPoint & 0xffffffffL)) == Float.POSITIVE_INFINITY) {
            endY = (int) (size & 0xffffffffL);
        } else {
            endY = (int) (endPoint & 0xffffffffL);
        }

        float endYFloat = Float.intBitsToFloat(endY);
        long packedEnd = ((long) Float.floatToRawIntBits(endYFloat) & 0xffffffffL) | (((long) endXRaw) << 32);

        List<ColorValue> colors = this.colors;
        List<Float> stops = this.stops;
        GradientChecks.checkColorStops(colors, stops);
        float startXFinal = Float.intBitsToFloat((int) (packedStart >> 32));
        float startYFinal = Float.intBitsToFloat((int) (packedStart & 0xffffffffL));
        float endXFinal = Float.intBitsToFloat((int) (packedEnd >> 32));
        float endYFinal = Float.intBitsToFloat((int) (packedEnd & 0xffffffffL));

        int n = colors.size();
        int[] rawColors = new int[n];
        for (int i = 0; i < n; i++) {
            rawColors[i] = ColorConversions.toArgbInt(colors.get(i).value);
        }

        // With null stops, positions stays null, which LinearGradient treats as evenly spaced
        // colors.
        float[] positions = null;
        if (stops != null) {
            positions = new float[stops.size()];
            int i = 0;
            for (Float stop : stops) {
                // Auto-unboxing here throws NullPointerException if any stop is null.
                positions[i++] = stop;
            }
        }
        return new LinearGradient(startXFinal, startYFinal, endXFinal, endYFinal, rawColors, positions, Shader.TileMode.CLAMP);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearGradientBrush)) {
            return false;
        }
        LinearGradientBrush other = (LinearGradientBrush) obj;
        return this.colors.equals(other.colors) && ObjectEquality.areEqual(this.stops, other.stops) && OffsetValues.isEqual(this.startPoint, other.startPoint) && OffsetValues.isEqual(this.endPoint, other.endPoint);
    }

    @Override
    public final int hashCode() {
        int stopsHash;
        int result = this.colors.hashCode() * 31;
        List<Float> list = this.stops;
        if (list != null) {
            stopsHash = list.hashCode();
        } else {
            stopsHash = 0;
        }
        // Each packed point is folded in with multiplier 31 after the colors and stops hashes. The
        // trailing Integer.hashCode(0) adds 0.
        return StringFormatter.mixHash(StringFormatter.mixHash((result + stopsHash) * 31, this.startPoint, 31), this.endPoint, 31) + Integer.hashCode(0);
    }

    public String toString() {
        // Points are only printed when both coordinates are finite.
        long start = this.startPoint;
        String g = "";
        // The mask keeps only the exponent bits of each half. XOR zeroes a half whose exponent is
        // all ones, which means infinite or NaN, and subtracting 1 per half then sets that half's
        // top bit. A zero result therefore means both coordinates are finite.
        if (((start & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L) {
            g = "start=" + OffsetValues.describe(start) + ", ";
        }
        long end = this.endPoint;
        String str = g;
        if (((end & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L) {
            str = g + ("end=" + OffsetValues.describe(end) + ", ");
        }
        return "LinearGradient(colors=" + this.colors + ", stops=" + this.stops + ", " + str + "tileMode=Clamp)";
    }
}
