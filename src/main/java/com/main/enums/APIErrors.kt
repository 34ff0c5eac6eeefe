/*
 * Enum constants for the error names the backend sends, each holding the exact string it arrives
 * as.
 */
package com.main.enums

/**
 * Error names the backend sends in error.name; apiName is the wire string.
 */
enum class APIErrors(
    val apiName: String
) {
    /**
     * Changing an apiName string changes which backend text matches the constant, so apiName must
     * equal the backend text character for character.
     */
    AuthAccountBanned("auth_account_banned"),
    AuthAccountDelete("auth_account_delete"),
    AuthAccountInactive("auth_account_inactive"),
    AuthEmailInvalid("auth_email_invalid"),
    AuthPasswordInvalid("auth_password_invalid"),
    GoogleEmailExists("google_email_exists"),
    GoogleUserInUse("google_user_in_use"),
    GoogleNotConnected("google_not_connected"),
    FacebookEmailExists("facebook_email_exists"),
    FacebookUserInUse("facebook_user_in_use"),
    FacebookNotConnected("facebook_not_connected"),
    FacebookAlreadyConnected("facebook_already_connected"),
    FacebookWrongEnvironment("facebook_wrong_environment"),
    AppleEmailExists("apple_email_exists"),
    AppleUserInUse("apple_user_in_use"),
    AppleNotConnected("apple_not_connected"),
    AppleAlreadyConnected("apple_already_connected"),
    /**
     * The constant names use RX and TX in upper case while apiName uses rx and tx, so the names
     * and the strings differ in more than word style.
     */
    AccountBlockRX("account_block_rx"),
    AccountBlockTX("account_block_tx"),
    AccountBanned("account_banned"),
    AccountInactive("account_inactive"),
    AccountDisallow("account_disallow"),
    AccountPortraitRequired("account_portrait_required"),
    AccountInterestsNoMore("account_interests_no_more"),
    /**
     * The constants run in groups: sign-in errors, Google, Facebook and Apple connection errors,
     * account state errors, and message restriction errors.
     */
    MessageRestrictedModerate("message_restricted_moderate"),
    MessageRestrictedMembershipStrict("message_restricted_membership_strict"),
    MessageRestrictedMembershipLimit("message_restricted_membership_limit"),
    MessageRestrictedDailyLimit("message_restricted_daily_limit");
}
