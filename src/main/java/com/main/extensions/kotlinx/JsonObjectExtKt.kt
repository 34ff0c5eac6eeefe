package com.main.extensions.kotlinx

import unnamed.o52
import unnamed.v42

/**
 * The receiver is copied, so it is never modified. Nested objects merge recursively. Any other
 * update replaces the value whole. Existing keys keep their order, and new keys follow them.
 */
private fun o52.deepMerge(updates: o52): o52 =
    LinkedHashMap<String, v42>(this).apply {
        updates.forEach { (updateKey, updateValue) ->
            val originalValue = get(updateKey)
            put(
                updateKey,
                when {
                    originalValue is o52 && updateValue is o52 ->
                        originalValue.deepMerge(updateValue)

                    else -> updateValue
                }
            )
        }
    }.let(::o52)

fun o52.deepPatch(updates: o52): o52 {
    return deepMerge(updates)
}
