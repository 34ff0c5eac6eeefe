/*
 * Serializable image record: missing numbers become 0, url becomes empty, in_review stays null,
 * and path returns url.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class ImageModel(
    val id: Long = 0L,
    val account_id: Long = 0L,
    val url: String = "",
    val width: Int = 0,
    val height:Int = 0,
    val in_review: Boolean? = null,

) {
    // Alias for url
    val path: String
        get() = url
}
