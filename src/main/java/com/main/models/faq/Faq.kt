package com.main.models.faq

import java.io.Serializable

/**
 * One question of the support FAQ, filed under a category key of the FAQ meta.
 */
data class Faq(
    val category: String? = null,
    val question: String? = null,
    val answer: String? = null,
) : Serializable
