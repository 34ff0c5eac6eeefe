package com.main.devutilities.extensions

import android.text.BidiFormatter
import android.util.Base64
import com.main.devutilities.InputValidator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.regex.Pattern
import org.joda.time.DateTime

fun String.capitalize(): String {
    return if (length > 0) {
        val first = this[0]
        val capitalLetter = if (first.isLowerCase()) {
            first.toString().uppercase(Locale.getDefault()).let {
                if (it.length > 1) {
                    // When upper-casing gives several characters, only the first stays upper case.
                    // For 'ŉ' the whole expansion is kept.
                    if (first == 'ŉ') it else it[0] + it.substring(1).lowercase(Locale.ROOT)
                } else {
                    // use the title case unless the default locale upper-cases the letter differently
                    if (it == first.toString().uppercase(Locale.ROOT)) first.titlecaseChar().toString() else it
                }
            }
        } else first.toString()
        capitalLetter + this.substring(1)
    } else this
}

fun String.containsArabicCharacters(): Boolean {
    // The surrounding .* lets matches() succeed when an Arabic character appears anywhere in the
    // string.
    val regex = ".*\\p{sc=Arabic}+.*"
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String.dateTime() = DateTime(this)

/**
 * U+200E is the invisible left-to-right mark, so the text starts with a left-to-right direction.
 */
fun String.forceLTR(): String = "\u200E" + this

fun String.forceRTL(): String = "\u200F" + this
fun String.Companion.formatOrNull(format: String?, vararg args: Any?) = format?.let { String.format(it, *args) }
val String.isolated: String
    get() = BidiFormatter.getInstance().unicodeWrap(this)

val String.nonBlank: String?
    get() {
        return if (this.isBlank()) {
            null
        } else {
            this
        }
    }

fun String.isRTL(): Boolean {
    // Matching first character only
    return Pattern.compile("\\p{sc=Arabic}").matcher((if (this.isEmpty()) null else this[0]).toString()).matches()
}

fun String.isolate() = this.isolateAuto()

/**
 * U+2068 (first strong isolate) and U+2069 (pop directional isolate) stop the text's direction
 * from affecting the surrounding text.
 */
fun String.isolateAuto(): String = "\u2068" + this + "\u2069"

fun String.isolateLTR(): String = "\u2066" + this + "\u2069"

fun String.isolateRTL(): String = "\u2067" + this + "\u2069"

fun String.lowerCase() = this.lowercase(Locale.getDefault())

fun String.lowerCaseAllButFirst(): String {
    return if (this.length > 1) {
        "${this[0]}${this.substring(1).lowerCase()}"
    } else {
        this
    }
}

fun String.noOrphanWords(): String {
    val lastSpaceIndex = this.lastIndexOf(" ")

    // A space at index 0 or no space leaves the string unchanged.
    return if (lastSpaceIndex > 0) {
        // The space is replaced by a non-breaking space, so the last word can't wrap onto its own
        // line.
        this.replaceRange(lastSpaceIndex, lastSpaceIndex + 1, "\u00A0")
    } else {
        this
    }
}

fun String.nonBlank(): String? = if (this.isBlank()) null else this
/**
 * Normalize a string
 * From: `bEZ6 4qdz 6jH`
 * To:   `bez64qdz6jh`
 */
fun String.normalize(): String = Pattern.compile("\\s").matcher(this).replaceAll("").lowercase(Locale.ENGLISH)

/**
 * Calculates the strength level of a password.
 *
 * @param weakLimit The minimum length to be considered weak.
 * @param strongLimit The minimum length to be considered strong.
 *
 * @return Null if the length falls in none of the ranges (e.g. an empty password), an int from
 *      `0` to `4` otherwise.
 */
fun String.passwordStrength(weakLimit: Int, strongLimit: Int): Int? {
    val length = this.length

    // Branches are taken in order, so a length equal to passwordMax gives 3, not 4. The levels
    // only line up when passwordMin <= weakLimit <= strongLimit <= passwordMax. With the defaults
    // 9 and 12, a length of 10 gives 2.
    return when {
        length in 1 until InputValidator.passwordMin -> 0
        length in InputValidator.passwordMin until weakLimit -> 1
        length in weakLimit until strongLimit -> 2
        length in strongLimit..InputValidator.passwordMax -> 3
        length in InputValidator.passwordMax..Int.MAX_VALUE -> 4
        else -> null
    }
}

fun String.toOneLine(): String {
    // Trimming first stops leading or trailing line breaks from becoming spaces. Each run of \r
    // and \n becomes a single space.
    return Pattern.compile("[\r\n]+").matcher(this.trim()).replaceAll(" ")
}

@Throws(NoSuchAlgorithmException::class)
fun String.toSHA256Hash() = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
        .digest(this.toByteArray(Charsets.UTF_8)),
        Base64.DEFAULT)

/**
 * Throws NumberFormatException when the trimmed text isn't an integer. trimToIntOrNull returns
 * null instead.
 */
fun String.trimToInt(vararg ignore: Char): Int = this.trim(*ignore).toInt()

fun String.trimToIntOrNull(vararg ignore: Char): Int? = this.trim(*ignore).toIntOrNull()

fun String.upperCase() = this.uppercase(Locale.getDefault())

fun String.upperCaseFirstLowerCaseRest(): String {
    return if (this.length > 1) {
        Character.toUpperCase(this[0]).toString() + this.substring(1).lowerCase()
    } else {
        this
    }
}

fun String.wordStartsWith(pattern: String): Boolean {
    // The leading space lets the first word match like later ones. The second check also matches
    // words starting with the Arabic article ال.
    val adjacentString = " $this"
    return adjacentString.contains(" $pattern", true) || adjacentString.contains(" ال${pattern}", true)
}

fun String.passwordStrength(): Int? = passwordStrength(9, 12)
