package com.main.models.meta.descriptionmeta

/**
 * The two description texts: about oneself and about the one sought.
 */
data class DescriptionFields(
    val self: DescriptionField? = null,
    val other: DescriptionField? = null,
)
