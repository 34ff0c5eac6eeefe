package com.main.modelsapi

import com.main.models.faq.Faq

/**
 * Reply of GET /support/faqs, read with Gson.
 */
data class FaqResponse(
    val faqs: ArrayList<Faq>? = null,
)
