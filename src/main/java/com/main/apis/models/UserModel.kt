/*
 * Holds a user's profile as a serializable record and derives account answers from it: email
 * state, whether interests can still be sent, which sign-in providers are linked, and which image
 * positions are blurred. MatchFragment.forceOutOfInterests overrides both interest checks to
 * false.
 */
package com.main.apis.models

import com.main.enums.EmailStatus
import com.main.pages.feature.match.MatchFragment
import kotlinx.serialization.Serializable

@Serializable
data class UserModel(
    val id: Long = 0,
    val token: String = "",
    val app_id: Int = 0,
    val email: String? = null,
    val email_status: String? = null,
    val progress: Int = 0,
    val prompt: String? = null,
    val rating_ask: String? = null,
    val account: AccountModel? = null,
    val prefer: PreferredFiltersModel? = null,
    val auth: AuthObjectModel? = null,
    val location: LocationModel? = null,
    val boost: BoostModel? = null,
    val membership: MembershipModel? = null,
    val restriction: RestrictionModel? = null,
    val setting: AppSettingsModel? = null,
    val notifications: BadgesModel? = null
) {
    /**
     * A null or unrecognised email_status maps to Pending, so only the two matching apiName values
     * give Invalid or Verified.
     */
    val emailStatus: EmailStatus
        get() = when (email_status) {
            EmailStatus.Invalid.apiName -> EmailStatus.Invalid
            EmailStatus.Verified.apiName -> EmailStatus.Verified
            else -> EmailStatus.Pending
        }
    
    fun hasInterestsLeft(): Boolean {
        if (MatchFragment.forceOutOfInterests) return false

        // A null restriction, a null interest_left or a count of 0 all give false.
        return restriction?.interest_left != null && (restriction.interest_left ?: 0) > 0
    }

    fun hasInterestsLeftAndIsNotLimited(): Boolean {
        if (MatchFragment.forceOutOfInterests) return false

        // A missing membership counts as not limited, so the method returns true unless the flag
        // is set.
        val isLimited = membership?.let { it.is_limited } ?: false

        return if (isLimited) {
            hasInterestsLeft()
        } else true
    }

    val isConnectedWithApple: Boolean
        get() = auth?.apple_connected == true

    val isConnectedWithFacebook: Boolean
        get() = auth?.facebook_connected == true

    val isConnectedWithGoogle: Boolean
        get() = auth?.google_connected == true

    /**
     * With images_restrict_from at 2, positions 0 and 1 stay clear and 2 onward blur; missing
     * restriction data blurs nothing.
     */
    fun shouldBlur(position: Int): Boolean {
        restriction?.let { restriction ->
            restriction.images_restrict_from?.let { images_restrict_from ->
                return position >= images_restrict_from.toInt()
            }
        }

        return false
    }
}
