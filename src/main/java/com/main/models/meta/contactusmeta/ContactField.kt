package com.main.models.meta.contactusmeta

import com.main.models.meta.Rules

/**
 * One input of the contact form: its label, choices (key to label) and limits.
 */
data class ContactField(
    val label: String? = null,
    val type: String? = null,
    val optional: Boolean = false,
    val options: LinkedHashMap<String, String>? = null,
    val rules: Rules? = null,
)
