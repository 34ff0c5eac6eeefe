package com.main.models.meta.descriptionmeta

import com.main.models.meta.Rules

/**
 * One description text of the profile and its length limits.
 */
data class DescriptionField(
    val label: String? = null,
    val rules: Rules? = null,
) {
    val ruleLengthMin: Int? get() = rules?.min_length?.firstOrNull()
    val ruleLengthMax: Int? get() = rules?.max_length?.firstOrNull()
}
