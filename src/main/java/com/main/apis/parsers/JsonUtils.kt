/*
 * Flattens an API response into one user object: fields of "user" are copied to the top level,
 * "account" is kept as a key, "portrait" and "profile" are nested inside "account", and
 * "notifications" and "prefer" stay as top-level keys.
 */
package com.main.apis.parsers

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

fun buildUserJsonObjectFromApi(json: String): JsonObject {
    // Malformed text, a non-object root, or a section that is present but not an object throws;
    // missing sections are skipped below.
    val root = Json.parseToJsonElement(json).jsonObject
    val user = root["user"]?.jsonObject
    val account = root["account"]?.jsonObject
    val portrait = root["portrait"]?.jsonObject
    val profile = root["profile"]?.jsonObject
    val notifications = root["notifications"]?.jsonObject
    val prefer = root["prefer"]?.jsonObject

    val data = mutableMapOf<String, JsonElement>()

    user?.let { data.putAll(it) }

    account?.let { data["account"] = it }

    portrait?.let {
        // This runs after "account" is placed, so {account:{id:1}, portrait:{}} gives account
        // {id:1, portrait:{}}; with no account yet, it starts from an empty map.
        val acc = data["account"]?.jsonObject?.toMutableMap() ?: mutableMapOf()
        acc["portrait"] = it
        data["account"] = JsonObject(acc)
    }

    profile?.let {
        val acc = data["account"]?.jsonObject?.toMutableMap() ?: mutableMapOf()
        acc["profile"] = it
        data["account"] = JsonObject(acc)
    }

    notifications?.let { data["notifications"] = it }
    prefer?.let { data["prefer"] = it }

    return JsonObject(data)
}
