package com.main.models.meta.faqmeta

import com.main.models.meta.profilemeta.ProfileField

/**
 * Reply of OPTIONS /support/faqs: the FAQ categories (key to label) as the options of its
 * category field.
 */
data class FaqMeta(
    val faq_fields: FaqFields? = null,
) {
    data class FaqFields(
        val category: ProfileField? = null,
    )
}
