package com.main.models

import com.main.enums.DeepLinkType
import java.io.Serializable

/**
 * A screen to open, with the id it is about (an account id for Profile); handed on in intents.
 */
data class DeepLink(
    val type: DeepLinkType,
    val id: String? = null,
) : Serializable
