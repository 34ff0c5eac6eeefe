/*
 * Serializable message record with an id, optional content and three optional grouping flags, all
 * defaulted.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class MessagePartialModel(
  val id: Long = 0L,
  val content: String? = null,
  val group_created_start: Boolean? = null,
  val group_with_previous: Boolean? = null,
  val group_with_next: Boolean? = null,
)
