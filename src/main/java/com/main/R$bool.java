/*
 * Holds two static int identifiers, portrait_only and tablet, read by name at runtime.
 */
package com.main;

public abstract class R$bool {
    public static int portrait_only = 2131034121;
    public static int tablet = 2131034122;
}
