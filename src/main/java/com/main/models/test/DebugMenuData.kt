/*
 * Holds a flat set of mutable String options, grouped under section comments, with every option
 * starting as an empty string. The class has no methods or checks, so any meaning a value carries
 * comes entirely from the code that reads or writes these properties.
 */
package com.main.models.test

class DebugMenuData {
    //MODE
    var mode_preset = ""
    /**
     * No property is nullable, so an option left untouched and one explicitly set to "" look
     * identical to readers.
     */
    var mode_prefer_gender_disallow = ""
    var mode_origin_required = ""
    var mode_portrait_required = ""
    var mode_membership_restrict_relation_rx = ""
    var mode_restrict_interest = ""
    var mode_membership_restrict_message = ""
    var mode_membership_restrict_image = ""

    //SIMULATE
    var simulate_slow = ""
    var simulate_profile_meta_change = ""
    var simulate_empty_list = ""
    var simulate_image_error = ""

    //ACCOUNT
    var account_reactivate = ""
    var account_delete = ""
    var account_email_status = ""
    var account_risk = ""
    var account_prompt = ""
    var account_app_rater = ""
    var account_image_delete = ""
    var account_relation_set_new = ""
    var account_relation_create = ""
    var account_relation_delete = ""
    var account_name_restrict = ""
    var account_description_restrict = ""
    var account_interest_left = ""
    var account_message_left = ""
    var account_in_review = ""


    /**
     * These four in-review options sit apart from the account group.
     */
    var account_name_in_review = ""
    var account_description_in_review = ""
    var account_portrait_in_review = ""
    var account_image_in_review = ""

    //LOCATION
    var location_set = ""
    var location_updated = ""

    //MEMBERSHIP
    var membership_limited = ""
    var membership_expire = ""

    //BOOST
    var boost_enable = ""
    var boost_left = ""
    var boost_end_at = ""

    //SUBSCRIPTION
    var membership_subscription_check = ""
    var membership_subscription_cancel = ""
    var membership_delete_history = ""

    //ADVANCED
    var advanced_websocket_close = ""
}
