package com.main.modelsapi

import com.main.apis.models.BoostModel
import com.main.apis.models.MembershipModel
import com.main.apis.models.RestrictionModel
import kotlinx.serialization.Serializable

/**
 * Reply of a purchase or cancellation: the user's boost, membership and restriction after it.
 */
@Serializable
data class PostProductResponse(
    val boost: BoostModel? = null,
    val membership: MembershipModel? = null,
    val restriction: RestrictionModel? = null,
)
