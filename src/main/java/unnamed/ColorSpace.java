/*
 * Two color space choices: sRGB and Display P3.
 */
package unnamed;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3
}
