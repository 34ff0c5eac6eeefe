package com.main.modelsapi

import com.main.apis.models.RelationModel
import kotlinx.serialization.Serializable

/**
 * Reply of a relation change: the relation after it.
 */
@Serializable
data class RelationResponse(
    val relation: RelationModel? = null,
)
