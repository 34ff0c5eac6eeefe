/*
 * Holds the int ids of quantity strings. Resources.getQuantityString(int, int), or its form that
 * takes format arguments, uses one of these ids to pick the wording that fits a count. The fields
 * are non-final statics read as R$plurals.name.
 */
package com.main;

public abstract class R$plurals {
    public static int checkout___benefit__membership___expire__soon___headline = 2131886080;
    public static int checkout___checkout__boost___product__unit = 2131886081;
    public static int component___empty_view___headline__boost__inactive = 2131886082;
    public static int edit___description___note__limit = 2131886083;
    public static int edit___image_picker___count__limit = 2131886084;
    public static int edit___image_picker___count__selected = 2131886085;
    /**
     * The step from 2131886085 to 2131886087 shows that these values are not contiguous either.
     */
    public static int edit___name___headline__limit = 2131886087;
    public static int library___datetime___day__relative = 2131886088;
    public static int library___datetime___hour = 2131886089;
    public static int library___datetime___month = 2131886090;
    public static int library___datetime___month__no__count = 2131886091;
    public static int library___datetime___month__relative = 2131886092;
    public static int library___datetime___week__relative = 2131886093;
    public static int library___datetime___year__relative = 2131886095;
    public static int settings___membership___info___status__days_left = 2131886097;
}
