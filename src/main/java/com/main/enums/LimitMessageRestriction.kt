/*
 * Restriction levels keyed by apiName; from scans values() in declaration order, and null or
 * unknown strings yield Allow.
 */
package com.main.enums

enum class LimitMessageRestriction(
    val apiName: String?
) {
    MembershipStrict("membership_strict"),
    MembershipLimit("membership_limit"),
    ModerateStrict("moderate_strict"),
    ModerateReply("moderate_reply"),
    DailyLimit("daily_limit"),
    Allow(null);

    companion object {
        fun from(apiName: String?): LimitMessageRestriction = values().firstOrNull { it.apiName == apiName } ?: Allow
    }
}
