/*
 * Holds animation identifiers as public static int fields of an abstract class, read by name
 * without an instance. The fields lack final, so each read is a runtime field access. Values are
 * not in declaration order: this first entry holds the largest value.
 */
package com.main;

public abstract class R$anim {
    public static int recyclerview_item_bottom_in = 2130772026;
    public static int horizontal_shake = 2130772007;
    public static int exit_to_bottom = 2130772000;
    public static int enter_from_bottom = 2130771996;
    public static int enter_from_top = 2130771997;
    public static int enterfromleft = 2130771998;
    public static int enterfromright = 2130771999;
    public static int exit_to_top = 2130772001;
    public static int exittoleft = 2130772002;
    public static int exittoright = 2130772003;
    public static int fade_in = 2130772004;
    public static int fade_out = 2130772005;
}
