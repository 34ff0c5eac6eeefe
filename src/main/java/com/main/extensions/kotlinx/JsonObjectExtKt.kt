/*
 * Merges a JSON patch into an object recursively. Nested objects present on both sides merge key
 * by key, while any other patch value, including null or an array, replaces the original. Original
 * keys keep their order and new keys are appended; neither input is changed.
 */
package com.main.extensions.kotlinx

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private fun JsonObject.deepMerge(updates: JsonObject): JsonObject =
    LinkedHashMap<String, JsonElement>(this).apply {
        updates.forEach { (updateKey, updateValue) ->
            val originalValue = get(updateKey)
            put(
                updateKey,
                when {
                    // E.g. {a:{x:1,y:2}} patched with {a:{y:3}} gives {a:{x:1,y:3}}, while
                    // patching it with {a:5} gives {a:5}.
                    originalValue is JsonObject && updateValue is JsonObject ->
                        originalValue.deepMerge(updateValue)

                    else -> updateValue
                }
            )
        }
    }.let(::JsonObject)

fun JsonObject.deepPatch(updates: JsonObject): JsonObject {
    return deepMerge(updates)
}
