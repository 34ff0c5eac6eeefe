/*
 * Holds one deserialized page of accounts. Absent fields fall back to their defaults, and a
 * non-empty cursor_next means more pages follow.
 */
package com.main.apis.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import org.joda.time.Period

@Serializable
data class AccountCollectionModel(
  val key: String? = null,
  val timestamp: String? = null,
  val accounts: List<AccountModel> = emptyList(),
  val filter: Map<String, String> = emptyMap(),
  @SerialName("total_count")
  val totalCount: Int? = -1,
  @SerialName("cursor_next")
  val cursorNext: String? = null
)
{

  val hasMore : Boolean
    get() = !cursorNext.isNullOrEmpty()

  val timestampDt : DateTime?
    get() = timestamp?.let { DateTime.parse(it) }

  /**
   * Returns null when timestamp is absent, and DateTime.parse throws on a malformed timestamp.
   */
  fun expiresAt(ttl: Period): DateTime? = timestampDt   ?. plus(ttl)


}
