package com.main.models.meta

import java.io.Serializable

/**
 * The server's limits for one input field; each is a list whose first entry is the value.
 */
data class Rules(
    val min_length: List<Int>? = null,
    val max_length: List<Int>? = null,
    val max_count: List<Int>? = null,
) : Serializable
