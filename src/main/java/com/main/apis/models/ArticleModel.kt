/*
 * Carries one article as a value object that kotlinx.serialization can encode and decode.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding succeeds when any key is absent, leaving id at 0.
 */
@Serializable
data class ArticleModel (
    val id: Long = 0,
    val title: String? = null,
    val image_url: String? = null,
    val snippet: String? = null,
    val lang: String? = null,
    val web_url: String? = null,
    val tag: String? = null,
    val tag_label: String? = null,
)
