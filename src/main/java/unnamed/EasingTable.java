/*
 * Builds a 101-entry table when the class loads. For each step i/100 it bisects for the parameter
 * t at which one cubic polynomial reaches that step, then stores a second cubic evaluated at that
 * t. forProgress clamps a progress value and interpolates between the two neighbouring entries,
 * returning the value together with the local slope.
 */
package unnamed;

public abstract class EasingTable {
    public static final float[] positions = new float[101];

    static {
        // Second table is computed but never stored.
        float[] inverse = new float[101];
        float low = 0.0f;
        float inverseLow = 0.0f;
        // low is not reset between steps: the targets only rise, so the search for the next step
        // starts from the previous lower bound and relies on the cubic rising over the interval.
        for (int i = 0; i < 100; i++) {
            float target = i / 100.0f;
            float high = 1.0f;
            float t;
            float oneMinusT;
            float weight;
            float cube;
            while (true) {
                t = ((high - low) / 2.0f) + low;
                oneMinusT = 1.0f - t;
                weight = 3.0f * t * oneMinusT;
                cube = t * t * t;
                float estimate = (((oneMinusT * 0.175f) + (0.35000002f * t)) * weight) + cube;
                // The loop exits only when the estimate is within 1e-5 of the target; there is no
                // cap on the number of iterations.
                if (Math.abs(estimate - target) < 1.0E-5d) {
                    break;
                }
                if (estimate > target) {
                    high = t;
                } else {
                    low = t;
                }
            }
            positions[i] = ((oneMinusT * 0.5f) + t) * weight + cube;
            float inverseHigh = 1.0f;
            float lowBound = inverseLow;
            float t2;
            float oneMinusT2;
            float weight2;
            float cube2;
            while (true) {
                t2 = ((inverseHigh - lowBound) / 2.0f) + lowBound;
                oneMinusT2 = 1.0f - t2;
                weight2 = 3.0f * t2 * oneMinusT2;
                cube2 = t2 * t2 * t2;
                float estimate2 = (((oneMinusT2 * 0.5f) + t2) * weight2) + cube2;
                if (Math.abs(estimate2 - target) < 1.0E-5d) {
                    break;
                }
                if (estimate2 > target) {
                    inverseHigh = t2;
                } else {
                    lowBound = t2;
                }
            }
            inverse[i] = ((oneMinusT2 * 0.175f) + (t2 * 0.35000002f)) * weight2 + cube2;
            inverseLow = lowBound;
        }
        inverse[100] = 1.0f;
        positions[100] = 1.0f;
    }

    public static ValueAndSlope forProgress(float progress) {
        float value;
        float slope = 0.0f;
        float clamped = RangeKt.clamp(progress, 0.0f, 1.0f);
        // Example: progress 0.255 gives i 25, start 0.25, end 0.26 and slope (positions[26] -
        // positions[25]) / 0.01. Progress 1 or more gives i 100, value 1 and slope 0.
        int i = (int) (100.0f * clamped);
        if (i >= 100) {
            value = 1.0f;
        } else {
            float start = i / 100.0f;
            float end = (i + 1) / 100.0f;
            float[] table = positions;
            float startValue = table[i];
            slope = (table[i + 1] - startValue) / (end - start);
            value = ContextStrings.interpolate(clamped, start, slope, startValue);
        }
        return new ValueAndSlope(value, slope);
    }
}
