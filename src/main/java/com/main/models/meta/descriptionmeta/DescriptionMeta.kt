package com.main.models.meta.descriptionmeta

/**
 * Reply of OPTIONS /descriptions.
 */
data class DescriptionMeta(
    val description_fields: DescriptionFields? = null,
)
