/*
 * Lists the int ids of raw resources; Resources.openRawResource(int) opens each as an InputStream
 * of the file's bytes.
 */
package com.main;

public abstract class R$raw {
    public static int checkout_processing = 2131951616;
    public static int checkout_processing_failure = 2131951617;
    public static int checkout_processing_success = 2131951618;
    public static int loading_spinner = 2131951627;
    public static int loading_spinner_boost = 2131951628;
    public static int notify = 2131951629;
}
