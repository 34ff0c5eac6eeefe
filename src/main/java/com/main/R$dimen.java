/*
 * Holds dimension identifiers as public static int fields of an abstract class, each read by name
 * at runtime. The fields are not final, so any assignment changes the value for every later
 * reader.
 */
package com.main;

public abstract class R$dimen {
    public static int corner_radius = 2131165301;
    /**
     * The field name keeps a capital B in margin_Bottom, and Java names are case sensitive, so
     * every reference must use exactly that spelling.
     */
    public static int match_buttons_margin_Bottom = 2131166363;
    public static int top_notification_offset = 2131166669;
    public static int pages_checkout_section_overlap = 2131166628;
    public static int pages_profile_side_margin = 2131166630;
    public static int dc_height_snack_bar = 2131165320;
    public static int dc_no_internet_notification_height = 2131165337;
    /**
     * The input dropdown set has separate top and bottom corner radii, a divider height, an item
     * text height and a powered_by_google height. The bottom radius is declared last but has the
     * smallest value of the set.
     */
    public static int dc_input_dropdown_corner_radius_top = 2131165322;
    public static int dc_input_dropdown_divider_height = 2131165323;
    public static int dc_input_dropdown_item_text_height = 2131165324;
    public static int dc_input_dropdown_powered_by_google_height = 2131165325;
    public static int dc_input_dropdown_corner_radius_bottom = 2131165321;
    public static int dc_component_loading_spinner_size = 2131165315;
    public static int dc_pages_image_picker_selection_stroke = 2131165340;
    public static int dc_component_profile_card_new_stroke_width = 2131165316;
    public static int dc_component_input_area_padding_start = 2131165309;
    public static int dc_component_input_area_corner_radius = 2131165306;
    public static int dc_component_input_helper_text_margin_top = 2131165311;
}
