package com.main.views.portrait

/**
 * What a portrait view loads: the picture's url and thumbnail url, or, with no url, the default
 * picture.
 */
data class PortraitData(
    val url: String?,
    val thumbUrl: String?,
    val defaultImageResource: Int
)
