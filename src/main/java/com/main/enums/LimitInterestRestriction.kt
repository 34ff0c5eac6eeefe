/*
 * Restriction levels keyed by apiName; from returns the matching entry, and Allow for null or
 * unknown strings.
 */
package com.main.enums

enum class LimitInterestRestriction(
    val apiName: String?
) {
    MembershipLimit("membership_limit"),
    ModerateStrict("moderate_strict"),
    ModerateLimit("moderate_limit"),
    DailyLimit("daily_limit"),
    Allow(null);

    companion object {
        fun from(apiName: String?): LimitInterestRestriction = entries.firstOrNull { it.apiName == apiName } ?: Allow
    }
}
