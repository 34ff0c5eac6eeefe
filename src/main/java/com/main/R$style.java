/*
 * Holds a single style id, usable as a theme through setTheme(int).
 */
package com.main;

public abstract class R$style {
    public static int StartUp = 2132083270;
}
