/*
 * Computes sunrise and sunset around a given time for a latitude and longitude, and stores them
 * with a state flag in mutable fields. When no crossing exists, both times become -1 and state
 * becomes 1 or 0 depending on which side of the range the computed value falls. Otherwise, state
 * reports whether ms lies between the two times.
 */
package unnamed;

public final class SunTimes {
    public static final SunTimes INVALID = new SunTimes(-3, -9223372036854775807L, -1L);
    public static SunTimes instance;
    public int state;
    public long sunrise;
    public long sunset;

    public SunTimes(int state, long sunrise, long sunset) {
        this.state = state;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public void computeSunTimes(double lat, double lon, long ms) {
        // Days since the J2000 epoch.
        float days = (ms - 946728000000L) / 8.64E7f;
        float M = 0.01720197f * days + 6.24006f;
        double C = 0.03341960161924362 * Math.sin(M) + M;
        double P = C + 0.00034906598739326 * Math.sin(2.0f * M);
        double L = P + 5.236000106378924E-6 * Math.sin(3.0f * M) + 1.796593063 + Math.PI;
        // Rounding to a whole day and then adding the longitude offset back anchors the transit to
        // the whole day nearest ms.
        double J_noon = Math.round(days - 9.0E-4f - ((-lon) / 360.0)) + 9.0E-4f + ((-lon) / 360.0);
        double J_transit = J_noon + (0.0053 * Math.sin(M)) + (-0.0069 * Math.sin(2.0 * L));
        double sinH0 = (Math.sin(-0.10471975803375244) - (Math.sin(0.01745329238474369 * lat) * Math.sin(Math.asin(Math.sin(0.4092797040939331) * Math.sin(L))))) / (Math.cos(0.01745329238474369 * lat) * Math.cos(Math.asin(Math.sin(0.4092797040939331) * Math.sin(L))));
        // A value of 1 or more, or -1 or less, has no arccosine, so both times are set to -1.
        if (sinH0 >= 1.0d) {
            this.state = 1;
            this.sunrise = -1L;
            this.sunset = -1L;
        } else if (sinH0 <= -1.0d) {
            this.state = 0;
            this.sunrise = -1L;
            this.sunset = -1L;
        } else {
            double hourAngle = (float) (Math.acos(sinH0) / 6.283185307179586d);
            // Converts fractional days back to epoch milliseconds by adding back the offset that
            // was subtracted at the start.
            this.sunrise = Math.round((J_transit - hourAngle) * 8.64E7d) + 946728000000L;
            this.sunset = Math.round((J_transit + hourAngle) * 8.64E7d) + 946728000000L;
            // State is 0 only when ms lies after the sunrise field and before the sunset field.
            if (this.sunrise < ms && this.sunset > ms) {
                this.state = 0;
            } else {
                this.state = 1;
            }
        }
    }

    public SunTimes() {}
}
