/*
 * Holds one account's restriction flags and counters as decoded by kotlinx.serialization, and maps
 * the raw interest and message state strings to enums on demand.
 */
package com.main.apis.models

import com.main.enums.LimitInterestRestriction
import com.main.enums.LimitMessageRestriction
import com.main.util.DateAsTextSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing a key still decodes; relation_rx_restrict
 * defaults to true, the other flags to false.
 */
@Serializable
data class RestrictionModel(
    val account_id: Int = 0,
    val name_in_review: Boolean = false,
    val name_temp: String?=null,
    val name_disallow_edit: Boolean = false,
    @Serializable(with = DateAsTextSerializer::class)
    val name_allow_edit_on: Date?=null,
    val portrait_required: Boolean = false,
    val origin_disallow_edit: Boolean = false,
    val interest_left: Int?=null,
    val interest_new_at: String?=null,
    val interest_restrict_state: String?=null,
    val message_restrict_state: String?=null,
    val message_left: Int?=null,
    val message_new_at: String?=null,
    val images_restrict_from: Int?=null,
    val relation_rx_restrict: Boolean=true,
) {
    /**
     * Converts on each call rather than caching; a null state is passed to from as is.
     */
    fun limitInterest(): LimitInterestRestriction {
        return LimitInterestRestriction.from(interest_restrict_state)
    }

    fun limitMessage(): LimitMessageRestriction {
        return LimitMessageRestriction.from(message_restrict_state)
    }
}
