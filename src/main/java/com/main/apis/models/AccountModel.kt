/*
 * Serializable account record whose fields mostly default to null, so keys missing from the data
 * still decode. Computed properties derive gender, interaction ability, conversation state and the
 * picture to show from these raw fields. Some getters build on others: sex feeds oppositeSex and
 * defaultPicture, and canInteract feeds isLimited.
 */
package com.main.apis.models

import com.main.R
import com.main.enums.ConversationState
import com.main.enums.Gender
import com.main.enums.relation.RelationType
import kotlinx.serialization.Serializable

@Serializable
data class AccountModel(
    val id: Long = 0,                   // ID
    val name: String? = null,           // Name
    val relation_disallow: Boolean? = null, // Disallow relation
    val gender: String? = null,         // Gender
    val flag_banned: Boolean? = null,   // Flag banned
    val flag_inactive: Boolean? = null, // Flag inactive
    val home: AreaModel? = null,        // Home
    val origin: AreaModel? = null,      // Origin
    val in_review: Boolean? = null,     // Whether the profile is in review
    val is_new: Boolean? = null,        // Whether the user is new
    val online_state: String? = null,   // Online state
    val plus_member: Boolean? = null,   // Plus member
    val distance: Int? = null,          // Distance
    val notify_message: Boolean? = null,// Notify message

    val profile: ProfileModel? = null,          // Profile
    val profile_prefer_tx: ProfileMatchModel? = null,   // Profile prefer tx
    val profile_prefer_rx: ProfileMatchModel? = null,   // Profile prefer rx
    val profile_match: ProfileMatchModel? = null,       // Profile match

    val description: DescriptionModel? = null,         // Description
    val portrait: PortraitModel? = null,
    val images_count: Int? = null,      // Images count
    val images: List<ImageModel>? = null,       // Images
    val relation: RelationModel? = null,        // Relation
    val messages_latest: List<MessageModel>? = null // Latest messages
) {
    companion object {
        const val API_RESOURCE_NAME = "account"
    }

    /**
     * A null or unrecognised gender string falls back to Male, so sex is never null.
     */
    val sex: Gender
        get() = Gender.from(gender) ?: Gender.Male

    val oppositeSex: Gender
        get() = if (sex == Gender.Female) Gender.Male else Gender.Female

    val defaultPicture: Int
        get() {
            return if(sex == Gender.Female)
                R.drawable.as_shared_portrait_female
            else
                R.drawable.as_shared_portrait_male
        }

    /**
     * Null flags count as not set, so an account with neither flag present can interact.
     */
    val canInteract: Boolean
        get() = flag_banned != true && flag_inactive != true

    val conversationState: ConversationState
        get() {
            // A Message relation in either direction means an existing conversation; a null
            // relation gives New.
            return if (this.relation?.rx_relation == RelationType.Message || this.relation?.tx_relation == RelationType.Message)
                ConversationState.Continue
            else
                ConversationState.New
        }

    /**
     * Needs a portrait URL; unless ignoreModerate is true, a portrait in review gives false, while
     * a null in_review still passes.
     */
    fun hasProfilePicture(ignoreModerate: Boolean = false) =
        portrait?.url != null && (ignoreModerate || portrait?.in_review != true)

    /**
     * Yields either a URL string, which is empty when has is true but url_thumb is null, or a
     * drawable resource id, hence Any; callers must handle both.
     */
    val profilePictureThumbUrlOrDefault: Any
        get() {
            return if (portrait?.has == true)
                portrait.url_thumb ?: ""
            else
                defaultPicture
        }

    fun isLimited(): Boolean {
        // True when the account cannot interact or a block exists in either direction.
        return canInteract == false || relation?.tx_block == true || relation?.rx_block == true
    }

}
