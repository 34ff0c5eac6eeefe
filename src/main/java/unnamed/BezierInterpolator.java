/*
 * Builds per-segment easing data in a static initializer. A mode code picks a curve type. Then,
 * for each pair of control points, a 101-entry table is filled that maps an arc-length fraction to
 * a curve parameter, measured along a quarter-ellipse arc. The shared ArcTable.lengths array is
 * written in place during this and then used as a sorted search table.
 */
package unnamed;

import java.util.Arrays;

public abstract class BezierInterpolator {
  public static final int STANDARD_TYPE;

  static {
    STANDARD_TYPE = 0;

    int[] modes = new int[2];
    float[][] values = {new float[2], new float[2]};
    int mode = modes[0];
    int type;
    // Mode 0 maps to type 3, mode 1 to type 1, modes 2 and 3 to type 2, mode 4 to type 4, mode 5
    // to type 5, and any other value to type 1.
    if (mode != 0) {
      if (mode != 1) {
        if (mode == 2 || mode == 3) {
          type = 2;
        } else if (mode == 4) {
          type = 4;
        } else if (mode == 5) {
          type = 5;
        } else {
          type = 1;
        }
      } else {
        type = 1;
      }
    } else {
      type = 3;
    }

    float[] viscousX = values[0];
    float[] viscousY = values[1];
    int coeffLength = viscousX.length / 2;
    // Half the array length is rounded up. For example, a length of 5 gives 2 + 1 = 3 segments,
    // and a length of 2 gives 1.
    int count = coeffLength + viscousX.length % 2;

    IndexedFactory[] coeffs = new IndexedFactory[count];

    for (int i = 0; i < coeffs.length; i++) {
      float x1 = viscousX[i * 2];
      float y1 = viscousX[i * 2 + 1];
      float x2 = viscousY[i * 2];
      float y2 = viscousY[i * 2 + 1];

      IndexedFactory coeff = new IndexedFactory(6);
      float dx = x2 - x1;
      float dy = y2 - y1;
      float[] splineLut = new float[101];
      boolean flag_1 = Math.abs(dx) < 0.001f;
      boolean flag_2 = Math.abs(dy) < 0.001f;
      // Type 3, or a span under 0.001 on either axis, skips building the table.
      if (type == 3 || flag_1 || flag_2) {
        Math.hypot(dy, dx);
      } else {
        float sumY = y1 - y2;
        float[] lengths = ArcTable.lengths;

        final int segments = 90;
        final float f = 90.0f;

        float prevX = 0.0f;
        float prevY = sumY;
        float total = 0.0f;

        // Cumulative arc length over the quarter ellipse, sampled at 90 segments
        for (int j = 1; j <= segments; j++) {
          // The angle is j degrees in radians, so j = 90 reaches a right angle, matching the
          // quarter-ellipse start point at (0, sumY).
          double theta = (float) (j * 90.0 / 90.0 * 0.017453292519943295);
          float sinTheta = (float) Math.sin(theta);
          float cosTheta = (float) Math.cos(theta);
          float x = sinTheta * dx;
          float y = sumY * cosTheta;
          total += (float) Math.hypot(x - prevX, y - prevY);
          lengths[j] = total;
          prevX = x;
          prevY = y;
        }

        for (int j2 = 1; j2 <= segments; j2++) {
          // Dividing by total normalizes the cumulative lengths, so the last entry becomes 1 and
          // bins in 0..1 can be searched against them.
          lengths[j2] /= total;
        }

        for (int i2 = 0; i2 < splineLut.length; i2++) {
          float bin = i2 / (splineLut.length - 1.0f);

          int idx = Arrays.binarySearch(lengths, 0, segments + 1, bin);

          if (idx >= 0) {
            splineLut[i2] = idx / f;
          } else if (idx == -1) {
            splineLut[i2] = 0.0f;
          } else {
            // A miss returns -(insertion point) - 1, so lowTInt is the entry just below bin. For
            // example, idx -5 means insertion point 4, so the code interpolates between lengths[3]
            // and lengths[4] and stores (t + 3) / 90.
            int p1 = -idx;
            int lowTInt = p1 - 2;
            float lowDist = lengths[lowTInt];
            float dist = lengths[p1 - 1] - lowDist;
            float t = (bin - lowDist) / dist;
            splineLut[i2] = (t + lowTInt) / f;
          }
        }
      }
      coeffs[i] = coeff;
    }
  }
}
