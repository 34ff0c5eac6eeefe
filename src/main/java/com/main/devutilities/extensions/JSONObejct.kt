package com.main.devutilities.extensions

import org.json.JSONObject

/** The value as a string, null when the key is missing or JSON null. */
fun JSONObject.getStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
