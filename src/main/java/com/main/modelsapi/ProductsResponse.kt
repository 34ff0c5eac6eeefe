/*
 * Decodes a product list, where a missing products key yields null rather than an empty list.
 */
package com.main.modelsapi

import com.main.apis.models.ProductModel
import kotlinx.serialization.Serializable

@Serializable
data class ProductsResponse(
    val products: List<ProductModel>? = null,
)
