package com.main.modelsapi

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Body of POST /accounts/{me}/messages/{participant}, sent with Gson.
 */
data class MessagePost(
    val content: String,
    @SerializedName("created_on") val createdOn: Date,
)
