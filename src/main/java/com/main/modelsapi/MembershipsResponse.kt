package com.main.modelsapi

import com.main.apis.models.ProductModel
import kotlinx.serialization.Serializable

/**
 * Reply of GET products for a product group.
 */
@Serializable
data class MembershipsResponse(
    val products: List<ProductModel>? = null,
)
