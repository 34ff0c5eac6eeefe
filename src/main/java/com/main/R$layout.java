/*
 * Maps each layout name to the int resource identifier that Android layout APIs take, such as
 * Activity.setContentView(int) and LayoutInflater.inflate(int, ViewGroup, boolean). The class
 * holds only public static int fields, which code reads as R$layout.name; nothing here runs, and
 * the values are the only state. The fields are not final, so they are not compile-time constants:
 * they cannot serve as switch case labels, and an assignment anywhere would change the id that
 * every later reader sees. In this listing the names are in alphabetical order and the values rise
 * with them.
 */
package com.main;

/**
 * Abstract and without instance members, so it cannot be instantiated directly; every field is
 * read through the class name.
 */
public abstract class R$layout {
    /**
     * Each value must match a layout in the app's resource table, because an int that matches none
     * makes the Resources lookup behind inflation throw Resources.NotFoundException. The values
     * rise strictly down the list, so no two names here select the same layout, and none is 0, the
     * value Android reserves for no resource.
     */
    public static int activity_app_link = 2131623964;
    public static int activity_image_picker = 2131623965;
    public static int activity_main = 2131623966;
    public static int activity_modal = 2131623967;
    public static int activity_sign_up = 2131623968;
    public static int activity_start_up = 2131623969;
    /**
     * The values are not contiguous: activity_start_up is 2131623969 and this field is 2131623971,
     * a step of 2. An id therefore cannot be derived from a neighbour by adding an offset and must
     * always be read by its name.
     */
    public static int apple_sign_in_fragment = 2131623971;
    public static int auth_forgot_password_fragment = 2131623972;
    public static int auth_login_activity = 2131623973;
    public static int auth_login_fragment = 2131623974;
    public static int block_relations = 2131623975;
    public static int bug_fragment = 2131623978;
    /**
     * The seven checkout_checkout_ ids run without a break from 2131623979 to 2131623985. That run
     * is only a fact of the current values and not a rule, so code should still use each name
     * rather than the run.
     */
    public static int checkout_checkout_benefit_item = 2131623979;
    public static int checkout_checkout_benefit_item_account = 2131623980;
    public static int checkout_checkout_benefit_section = 2131623981;
    public static int checkout_checkout_fragment = 2131623982;
    public static int checkout_checkout_product_item = 2131623983;
    public static int checkout_checkout_product_section = 2131623984;
    public static int checkout_checkout_subscription_section = 2131623985;
    public static int checkout_processing_fragment = 2131623986;
    /**
     * The component_ names start here at 2131623993, seven above checkout_processing_fragment at
     * 2131623986, which is another gap in the numbering.
     */
    public static int component_adapter_groupie_item_view = 2131623993;
    public static int component_badge_indicator = 2131623994;
    public static int component_button_label = 2131623995;
    public static int component_button_square = 2131623996;
    /**
     * The fifteen component_dialog_ ids run unbroken from 2131623997 to 2131624011, a span of 14,
     * which is one less than the number of names.
     */
    public static int component_dialog_action_cancel = 2131623997;
    public static int component_dialog_action_item = 2131623998;
    public static int component_dialog_dual_option = 2131623999;
    public static int component_dialog_info = 2131624000;
    public static int component_dialog_input_action_grid_item = 2131624001;
    public static int component_dialog_input_action_list_item = 2131624002;
    public static int component_dialog_input_interval = 2131624003;
    public static int component_dialog_input_multiple_grid = 2131624004;
    public static int component_dialog_input_multiple_list = 2131624005;
    public static int component_dialog_input_select_loading = 2131624006;
    public static int component_dialog_input_single = 2131624007;
    public static int component_dialog_input_text = 2131624008;
    public static int component_dialog_input_text_area = 2131624009;
    public static int component_dialog_single = 2131624010;
    public static int component_dialog_triple_option = 2131624011;
    public static int component_empty_view = 2131624012;
    public static int component_has_more_view = 2131624013;
    public static int component_input_email = 2131624014;
    public static int component_input_interval = 2131624015;
    public static int component_input_password = 2131624016;
    public static int component_input_select = 2131624017;
    public static int component_input_selector = 2131624018;
    public static int component_input_text_area = 2131624019;
    public static int component_label_icon = 2131624020;
    public static int component_match_score_indicator = 2131624021;
    public static int component_pager_indicator_bullet = 2131624022;
    public static int component_profile_card = 2131624024;
    public static int component_profile_portrait = 2131624025;
    public static int component_relation_action_overlay = 2131624026;
    public static int component_relation_action_overlay_oval = 2131624027;
    /**
     * components_, with the s, sorts after every component_ name because the underscore character
     * sorts before any lowercase letter, which keeps the listing alphabetical.
     */
    public static int components_checkout_widget_large_view = 2131624028;
    public static int components_checkout_widget_small_view = 2131624029;
    /**
     * The _rx and _tx names are separate ids, 2131624030 and 2131624031, so choosing between the
     * two names chooses between two different layouts.
     */
    public static int components_message_bubble_rx = 2131624030;
    public static int components_message_bubble_tx = 2131624031;
    public static int connections_fragment = 2131624032;
    public static int conversation_date_row_view = 2131624033;
    public static int conversation_fragment2 = 2131624034;
    public static int conversation_input_form_view = 2131624035;
    public static int conversation_message_participant_row_view = 2131624037;
    public static int conversation_message_user_row_view = 2131624038;
    public static int conversation_relation_row_view = 2131624039;
    public static int conversation_restricted_view = 2131624040;
    public static int conversation_widget_view = 2131624041;
    /**
     * The six debug_menu_ ids, 2131624045 to 2131624050, come after a step of 4 from
     * conversation_widget_view at 2131624041.
     */
    public static int debug_menu_action_view = 2131624045;
    public static int debug_menu_fragment = 2131624046;
    public static int debug_menu_header_view = 2131624047;
    public static int debug_menu_info_view = 2131624048;
    public static int debug_menu_options_view = 2131624049;
    public static int debug_menu_toggle_view = 2131624050;
    /**
     * The value jumps from 2131624050 to 2131624066 here, a step of 16, and the alphabetical order
     * still holds.
     */
    public static int dialog_app_rater_internal = 2131624066;
    public static int edit_details_area_view = 2131624067;
    public static int edit_details_multiple_choice_view = 2131624068;
    public static int edit_details_name_view = 2131624069;
    public static int edit_details_single_choice_view = 2131624070;
    public static int edit_images_fragment = 2131624071;
    public static int edit_images_grid_item_view = 2131624072;
    public static int edit_password_fragment = 2131624073;
    public static int edit_portrait_crop_fragment = 2131624074;
    public static int edit_profile_description_row = 2131624075;
    public static int edit_profile_details_row = 2131624076;
    public static int edit_profile_fragment = 2131624077;
    public static int edit_profile_link_row = 2131624078;
    public static int edit_profile_portrait_row = 2131624079;
    public static int edit_profile_progress_row = 2131624080;
    public static int ef_imagepikcer_snackbar = 2131624081;
    public static int faq_category_fragment = 2131624083;
    public static int faq_fragment = 2131624084;
    /**
     * The double underscore is part of the name as it stands, and it is why this name sorts ahead
     * of feed_ad_view: the second underscore compares lower than the letter a.
     */
    public static int feed__more_view = 2131624085;
    public static int feed_ad_view = 2131624086;
    public static int feed_checkout_view = 2131624087;
    public static int feed_component_cta_view = 2131624088;
    public static int feed_component_header_view = 2131624089;
    public static int feed_component_profile_interest_view = 2131624090;
    public static int feed_component_profile_view = 2131624091;
    public static int feed_content_blog_view = 2131624092;
    public static int feed_content_news_view = 2131624093;
    public static int feed_content_view_success = 2131624094;
    public static int feed_edit_view = 2131624095;
    public static int feed_fragment = 2131624096;
    public static int feed_match_view = 2131624097;
    public static int feed_prefer_few_view = 2131624098;
    public static int feed_prefer_strict_view = 2131624099;
    public static int feed_relation_interest_mutual_view = 2131624100;
    public static int feed_relation_message_mutual_view = 2131624101;
    public static int feed_relation_message_view = 2131624102;
    public static int feed_search_profile_view = 2131624103;
    public static int feed_search_view = 2131624104;
    public static int feed_setting_email_view = 2131624105;
    public static int feed_social_view = 2131624106;
    public static int filtered_search_fragment = 2131624107;
    public static int fragment_contact_us = 2131624108;
    public static int fragment_gallery = 2131624109;
    public static int fragment_html_page = 2131624110;
    public static int fragment_location_settings = 2131624111;
    public static int fragment_match = 2131624112;
    public static int fragment_news = 2131624113;
    public static int fragment_notification_settings_pane = 2131624114;
    public static int fragment_profile = 2131624115;
    public static int fragment_web_view = 2131624116;
    /**
     * This is a step of 6 from fragment_web_view, which is 2131624116.
     */
    public static int interaction_all_fragment = 2131624122;
    /**
     * At 2131624194 this is 72 above interaction_all_fragment, so the size of a gap gives no
     * usable information and ids are looked up only by name.
     */
    public static int main_pager_fragment = 2131624194;
    public static int manage_fragment = 2131624195;
    public static int manage_header_view = 2131624196;
    public static int manage_row_view = 2131624197;
    public static int manage_sub_fragment = 2131624198;
    public static int manage_widget_view = 2131624199;
    public static int match_details_fragment = 2131624200;
    public static int match_guide_card_fragment = 2131624201;
    public static int match_guide_swipe_fragment = 2131624202;
    /**
     * The eight membership_ ids run unbroken from 2131624217 to 2131624224.
     */
    public static int membership_action_cancel = 2131624217;
    public static int membership_action_checkout = 2131624218;
    public static int membership_action_restore = 2131624219;
    public static int membership_benefit_item_view = 2131624220;
    public static int membership_benefit_view = 2131624221;
    public static int membership_fragment = 2131624222;
    public static int membership_info_item_view = 2131624223;
    public static int membership_info_section = 2131624224;
    public static int message_fragment = 2131624229;
    /**
     * These two ids, 2131624230 and 2131624231, are distinct like the bubble pair above, so
     * picking one name over the other picks a different layout.
     */
    public static int message_item_wrapper_rx = 2131624230;
    public static int message_item_wrapper_tx = 2131624231;
    public static int messages_components_relations_all_preview_view = 2131624232;
    public static int messages_conversation_profile_view = 2131624233;
    public static int messages_fragment = 2131624234;
    public static int messages_link_view = 2131624239;
    /**
     * The twelve prefer_ ids run unbroken from 2131624294 to 2131624305, starting 55 above
     * messages_link_view.
     */
    public static int prefer_area_view = 2131624294;
    public static int prefer_category_row = 2131624295;
    public static int prefer_checkout_row = 2131624296;
    public static int prefer_choice_multiple_view = 2131624297;
    public static int prefer_choice_single_view = 2131624298;
    public static int prefer_counter_row = 2131624299;
    public static int prefer_distance_view = 2131624300;
    public static int prefer_fragment = 2131624301;
    public static int prefer_header_row = 2131624302;
    public static int prefer_inteval_dialog_view = 2131624303;
    public static int prefer_inteval_view = 2131624304;
    public static int prefer_location_row = 2131624305;
    /**
     * The fifteen profile_ ids run unbroken from 2131624322 to 2131624336.
     */
    public static int profile_about_view = 2131624322;
    public static int profile_album_view = 2131624323;
    public static int profile_album_view_item = 2131624324;
    public static int profile_block_view = 2131624325;
    public static int profile_detail_multiple_interests_view = 2131624326;
    public static int profile_detail_multiple_view = 2131624327;
    public static int profile_detail_single_view = 2131624328;
    public static int profile_detail_view = 2131624329;
    public static int profile_match_score_view = 2131624330;
    public static int profile_portrait_picture_view = 2131624331;
    public static int profile_portrait_view = 2131624332;
    public static int profile_relation_message_bubble_view = 2131624333;
    public static int profile_relation_message_view = 2131624334;
    public static int profile_relation_view = 2131624335;
    public static int profile_review_view = 2131624336;
    public static int relation_rx_fragment = 2131624337;
    public static int relation_rx_header_item = 2131624338;
    public static int reset_password_fragment = 2131624339;
    public static int search_few_results_view = 2131624341;
    public static int search_fragment = 2131624342;
    public static int search_header_item = 2131624343;
    /**
     * The fourteen settings_ ids run unbroken from 2131624347 to 2131624360.
     */
    public static int settings_close_account_close_type_fragment = 2131624347;
    public static int settings_close_account_error_fragment = 2131624348;
    public static int settings_close_account_feedback_message_fragment = 2131624349;
    public static int settings_close_account_feedback_reason_fragment = 2131624350;
    public static int settings_close_account_intro_fragment = 2131624351;
    public static int settings_email_edit_fragment = 2131624352;
    public static int settings_email_status_text_view = 2131624353;
    public static int settings_email_verify_fragment = 2131624354;
    public static int settings_feedback_reason_header_view = 2131624355;
    public static int settings_feedback_reason_item_view = 2131624356;
    public static int settings_membership_cancel_feedback_message_fragment = 2131624357;
    public static int settings_membership_cancel_feedback_reason_fragment = 2131624358;
    public static int settings_membership_cancel_type_fragment = 2131624359;
    public static int settings_password_status_text_view = 2131624360;
    /**
     * The nine signup_ ids run unbroken from 2131624361 to 2131624369.
     */
    public static int signup_agree_fragment = 2131624361;
    public static int signup_email_input_fragment = 2131624362;
    public static int signup_method_fragment = 2131624363;
    public static int signup_password_input_fragment = 2131624364;
    public static int signup_password_strength = 2131624365;
    public static int signup_select_loading_input_fragment = 2131624366;
    public static int signup_single_choice_fragment = 2131624367;
    public static int signup_single_choice_item = 2131624368;
    public static int signup_text_input_fragment = 2131624369;
    public static int start_up_intro_container = 2131624371;
    /**
     * The view_ names cover 2131624375 to 2131624406 with only 27 names, so this run has gaps, for
     * example 2131624388 to 2131624391 and 2131624392 to 2131624396.
     */
    public static int view_app_bottom_sheet = 2131624375;
    public static int view_app_toolbar = 2131624376;
    public static int view_blocklist_item = 2131624377;
    public static int view_bottom_toolbar_item = 2131624378;
    public static int view_connection_row = 2131624379;
    public static int view_faq_list_item = 2131624380;
    public static int view_gallery_layout = 2131624381;
    public static int view_image_picker_item_folder = 2131624382;
    public static int view_image_picker_item_image = 2131624383;
    public static int view_image_progress = 2131624384;
    public static int view_input_dropdown_item = 2131624385;
    public static int view_main_bottom_menu = 2131624386;
    public static int view_match_actions = 2131624387;
    public static int view_match_actions_expandboost_button = 2131624388;
    public static int view_mutual_overlay = 2131624391;
    public static int view_notification_bottom = 2131624392;
    public static int view_notification_section = 2131624396;
    public static int view_notification_setting_row = 2131624397;
    public static int view_notification_top = 2131624398;
    public static int view_notification_top_relation = 2131624399;
    public static int view_overlay_portrait = 2131624400;
    public static int view_profile_profile_section = 2131624401;
    public static int view_relations_all_message_view = 2131624402;
    public static int view_relations_edit_page_bar = 2131624403;
    public static int view_round_portrait_view = 2131624404;
    public static int view_shared_bottom_sheet_menu_item = 2131624405;
    /**
     * This is the last and highest value in the class, so every layout id here lies between
     * 2131623964 and 2131624406.
     */
    public static int view_upload_picture = 2131624406;
}
