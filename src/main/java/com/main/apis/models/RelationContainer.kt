/*
 * Serializable wrapper whose relation stays null when it is not supplied.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class RelationContainer(
    val relation: RelationModel? = null,
)
