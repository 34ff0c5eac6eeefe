/*
 * Serializable account portrait whose getters turn nullable URLs into a local path or fallback
 * strings.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class PortraitModel(
  val account_id: Long = 0L,
  val has: Boolean = false,
  val url: String? = null,
  val url_card: String? = null,
  val url_thumb: String? = null,
  val width: Int? = null,
  val height: Int? = null,
  val in_review: Boolean? = false,
) {
  val path: String?
    get() {
      url ?: return null
      return if (url.isNotBlank() && !url.startsWith("http")) {
        "file://$url"
      } else {
        url
      }
    }

  val urlThumb: String
    get() = url_thumb ?: ""

  /**
   * Falls back to the full URL, then to an empty string.
   */
  val urlCard: String
    get() = url_card ?: urlFull

  val urlFull: String
    get() = url ?: ""

  fun hasURL(): Boolean = url != null
}
