/*
 * Maps color names to int identifiers through public static fields that every reader in the
 * process shares. The class computes and checks nothing, so callers only read these values by
 * name. The names fall into a few families: plain colors, _alpha_NN variants, _pressed and
 * _disabled states, and gradient sets whose members end in _start, _end and often _fallback or
 * _middle.
 */
package com.main;

/**
 * The class is abstract and has only static members, so it is never instantiated. The fields are
 * not final, so the Java compiler cannot inline them as constants, and they cannot serve as switch
 * case labels. Any code that assigns to one changes the value for every later reader.
 */
public abstract class R$color {
    /**
     * Declaration order does not follow numeric order. For example, background_elevated below
     * holds a smaller value than this field. Look entries up by name, not by position.
     */
    public static int cc_page_background = 2131099765;
    public static int background_elevated = 2131099689;
    public static int ink_normal = 2131099905;
    public static int ink_weak = 2131099907;
    public static int theme_normal_alpha_40 = 2131100851;
    public static int theme_normal_alpha_60 = 2131100852;
    public static int cc_text_normal = 2131099803;
    public static int cc_text_light = 2131099800;
    public static int cc_text_white = 2131099804;
    public static int black_black = 2131099696;
    public static int app_scroll_footer_bg = 2131099678;
    /**
     * Black has alpha variants only at 20 and 40. Apple secondary pressed has only a 60 variant.
     */
    public static int black_black_alpha_20 = 2131099698;
    public static int black_black_alpha_40 = 2131099699;
    public static int apple_primary = 2131099681;
    public static int apple_primary_disabled = 2131099682;
    public static int apple_primary_pressed = 2131099683;
    public static int apple_secondary = 2131099684;
    public static int apple_secondary_pressed = 2131099685;
    public static int apple_secondary_pressed_alpha_60 = 2131099686;
    public static int cc_input_theme_dark_disabled_background = 2131099757;
    public static int cc_input_theme_dark_disabled_content = 2131099758;
    public static int cc_navigation_background = 2131099764;
    public static int green_normal = 2131099897;
    public static int red_normal = 2131100821;
    public static int red_normal_light = 2131100826;
    public static int red_normal_alpha_60 = 2131100823;
    public static int red_normal_pressed = 2131100827;
    public static int theme_normal = 2131100850;
    public static int green_normal_pressed = 2131099899;
    public static int facebook_normal = 2131099890;
    public static int facebook_normal_pressed = 2131099892;
    public static int facebook_normal_alpha_60 = 2131099891;
    /**
     * The boost gradient is a start, end and fallback triple. Its pressed and disabled sets
     * further down repeat the same three-member shape, as do the theme gradient and its pressed
     * set.
     */
    public static int cc_checkout_boost_gradient_start = 2131099744;
    public static int cc_checkout_boost_gradient_end = 2131099738;
    public static int cc_checkout_boost_gradient_fallback = 2131099739;
    public static int theme_gradient_theme_pressed_fallback = 2131100846;
    public static int theme_gradient_theme_pressed_start = 2131100847;
    public static int theme_gradient_theme_pressed_end = 2131100845;
    public static int cc_checkout_boost_gradient_pressed_start = 2131099743;
    public static int cc_checkout_boost_gradient_pressed_end = 2131099741;
    public static int cc_checkout_boost_gradient_pressed_fallback = 2131099742;
    public static int theme_gradient_theme_fallback = 2131100843;
    public static int theme_gradient_theme_start = 2131100848;
    public static int theme_gradient_theme_end = 2131100841;
    public static int cc_icon_light = 2131099752;
    public static int cc_relation_interest_gradient_start = 2131099775;
    public static int cc_relation_interest_gradient_end = 2131099773;
    public static int cc_relation_interest_gradient_fallback = 2131099774;
    /**
     * Plain white has alpha variants at 20, 40 and 60. white_white_pressed is declared separately,
     * near the end of the class.
     */
    public static int white_white = 2131100861;
    public static int white_white_alpha_60 = 2131100864;
    public static int white_white_alpha_40 = 2131100863;
    public static int white_white_alpha_20 = 2131100862;
    public static int cc_relation_message_gradient_fallback = 2131099777;
    public static int cc_relation_message_gradient_end = 2131099776;
    public static int cc_relation_message_gradient_start = 2131099778;
    /**
     * The visit gradient has only end and start fields. Every other relation gradient in this
     * class, including the relation undo action, also has a fallback.
     */
    public static int cc_relation_visit_gradient_end = 2131099791;
    public static int cc_relation_visit_gradient_start = 2131099793;
    public static int cc_relation_mutual_gradient_start = 2131099786;
    public static int cc_relation_mutual_gradient_end = 2131099779;
    public static int cc_relation_mutual_gradient_fallback = 2131099781;
    public static int cc_relation_mutual_gradient_pressed_start = 2131099785;
    public static int cc_relation_mutual_gradient_pressed_end = 2131099783;
    public static int cc_relation_mutual_gradient_pressed_fallback = 2131099784;
    /**
     * The mutual gradient, and the theme gradient just below, have alpha copies only at 60, one
     * for each of their start, end and fallback members.
     */
    public static int cc_relation_mutual_gradient_start_alpha_60 = 2131099787;
    public static int cc_relation_mutual_gradient_fallback_alpha_60 = 2131099782;
    public static int cc_relation_mutual_gradient_end_alpha_60 = 2131099780;
    public static int theme_gradient_theme_start_alpha_60 = 2131100849;
    public static int theme_gradient_theme_fallback_alpha_60 = 2131100844;
    public static int theme_gradient_theme_end_alpha_60 = 2131100842;
    /**
     * The cloud values rise from large to medium to small, which does not match the order in which
     * the fields are declared.
     */
    public static int cloud_small = 2131099813;
    public static int cloud_large = 2131099811;
    public static int cloud_medium = 2131099812;
    /**
     * The profile pager overlay is the only gradient here with a middle member. It has three stops
     * and no fallback.
     */
    public static int cc_profile_pager_overlay_gradient_end = 2131099769;
    public static int cc_profile_pager_overlay_gradient_middle = 2131099770;
    public static int cc_profile_pager_overlay_gradient_start = 2131099771;
    public static int cc_relation_reject_gradient_end = 2131099788;
    public static int cc_relation_reject_gradient_fallback = 2131099789;
    public static int cc_relation_reject_gradient_start = 2131099790;
    public static int cc_checkout_membership_gradient_fallback = 2131099746;
    public static int cc_checkout_membership_gradient_end = 2131099745;
    public static int cc_checkout_membership_gradient_start = 2131099747;
    public static int google_text = 2131099895;
    public static int google_text_alpha_60 = 2131099896;
    /**
     * The swipe to refresh gradient has only start and end fields.
     */
    public static int cc_swipe_to_refresh_gradient_start = 2131099796;
    public static int cc_swipe_to_refresh_gradient_end = 2131099795;
    public static int cc_text_always_light = 2131099797;
    public static int cc_text_always_normal = 2131099798;
    public static int cc_text_white_alpha_80 = 2131099806;
    public static int cc_text_white_alpha_60 = 2131099805;
    public static int cc_checkout_boost_gradient_disabled_start = 2131099737;
    public static int cc_checkout_boost_gradient_disabled_end = 2131099735;
    public static int cc_checkout_boost_gradient_disabled_fallback = 2131099736;
    /**
     * The boost camo and white camo bottom themes each list a background, its disabled and pressed
     * forms, a content color and its disabled form. Neither theme has a pressed content field.
     */
    public static int cc_bottom_theme_boost_camo_background = 2131099725;
    public static int cc_bottom_theme_boost_camo_background_disabled = 2131099726;
    public static int cc_bottom_theme_boost_camo_background_pressed = 2131099727;
    public static int cc_bottom_theme_boost_camo_content = 2131099728;
    public static int cc_bottom_theme_boost_camo_content_disabled = 2131099729;
    public static int cc_bottom_theme_white_camo_background = 2131099730;
    public static int cc_bottom_theme_white_camo_background_disabled = 2131099731;
    public static int cc_bottom_theme_white_camo_background_pressed = 2131099732;
    public static int cc_bottom_theme_white_camo_content = 2131099733;
    public static int cc_bottom_theme_white_camo_content_disabled = 2131099734;
    /**
     * The relation undo action gradient uses the same start, end and fallback triple as the
     * relation gradients above.
     */
    public static int cc_action_relation_undo_gradient_start = 2131099724;
    public static int cc_action_relation_undo_gradient_end = 2131099722;
    public static int cc_action_relation_undo_gradient_fallback = 2131099723;
    public static int cc_icon_white = 2131099754;
    public static int white_white_pressed = 2131100866;
    public static int cc_progress_track_color = 2131099772;
    public static int action_dialog_cancel_item_text = 2131099675;
    /**
     * This field is declared last, but its value falls between cc_icon_light and cc_icon_white.
     */
    public static int cc_icon_normal = 2131099753;
}
