/*
 * Small list, array and Bundle helpers that return null for missing elements instead of throwing
 * or giving -1.
 */
package com.main.devutilities.extensions

import android.content.Context
import android.os.Bundle

fun <T> ArrayList<T>.copy(): ArrayList<T> = ArrayList(this)

/**
 * An empty list gives -1.
 */
val <T> List<T>.lastIndex: Int
    get() = size - 1

fun <T> List<T>.randomOrNull(): T? = if (isEmpty()) null else random()

fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }

/** The elements at [indices]; indices outside the list are skipped. */
fun <T> List<T>.getFromIndices(indices: List<Int>): List<T> = indices.mapNotNull { getOrNull(it) }

inline fun <S, T> Array<S>.mapNestedArray(transform: (S) -> Iterable<T>): List<T> = flatMap(transform)

/** "a", "a & b", "a, b & c". */
fun List<String>.joinToCommaSeparatedStringWithAmpersand(context: Context?): String =
    if (size < 2) joinToString() else dropLast(1).joinToString(", ") + " & " + last()

/**
 * Bundle.getInt alone returns 0 for a missing key; checking the key first tells a stored 0 apart
 * from no value.
 */
fun Bundle.getIntOrNull(key: String): Int? = if (containsKey(key)) getInt(key) else null
