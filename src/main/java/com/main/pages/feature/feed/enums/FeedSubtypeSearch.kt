/*
 * Maps search-feed subtype names from the API onto enum constants and builds the localized
 * headline and body text for each subtype. from turns a raw name into a constant and falls back to
 * Default. getTitleText and getContentText then branch on that constant. The two profile subtypes
 * also branch on a matching field name from a fixed set of eight keys. They fall back to Default's
 * headline when the field or placeholder is missing or unknown. Body text picks one of three
 * string resources per case through Random.pickRandom with the caller's seed.
 */
package com.main.pages.feature.feed.enums

import android.content.Context
import com.main.R
import com.main.devutilities.Random
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.Gender

/**
 * apiName is the wire name that from matches against. Only Default has null, so Default is reached
 * through the fallback branch rather than by equality.
 */
enum class FeedSubtypeSearch(val apiName: String?) {

    Online("online"),
    NewMember("new"),
    ProfileProfileHas("profile_has"),
    ProfileProfileMatch("profile_match"),
    Nearby("nearby"),
    Featured("featured"),
    Default(null)
    ;

    companion object {

        /**
         * Compares apiName by exact, case-sensitive string equality against each constant's name
         * in turn. Null, empty or unrecognized input returns Default, so callers never get null.
         * Example: "nearby" gives Nearby, while "Nearby" gives Default.
         */
        fun from(apiName: String?): FeedSubtypeSearch {
            return when (apiName) {
                Online.apiName -> Online
                NewMember.apiName -> NewMember
                ProfileProfileHas.apiName -> ProfileProfileHas
                ProfileProfileMatch.apiName -> ProfileProfileMatch
                Nearby.apiName -> Nearby
                Featured.apiName -> Featured
                else -> Default
            }
        }

    }

    /**
     * Builds the body text for this subtype, and seed is passed unchanged to every
     * Random.pickRandom call. matchingField and placeholders are read only by ProfileProfileHas
     * and ProfileProfileMatch; other cases ignore them. placeholders is a vararg after a defaulted
     * parameter, so callers passing placeholders positionally must also pass matchingField.
     */
    fun getContentText(context: Context, seed: Long?, gender: Gender?, matchingField: String? = null, vararg placeholders: String): String {
        return when (this) {
            Online -> {
                // Each simple case offers three variants, and the chosen resource id is resolved
                // against context.
                val stringResId = Random.pickRandom(seed, arrayOf(
                        R.string.feature___feed___search___online__content__1,
                        R.string.feature___feed___search___online__content__2,
                        R.string.feature___feed___search___online__content__3))
                stringResId.resToStringNN(context)
            }
            NewMember -> {
                val stringResId = Random.pickRandom(seed, arrayOf(
                        R.string.feature___feed___search___new__content__1,
                        R.string.feature___feed___search___new__content__2,
                        R.string.feature___feed___search___new__content__3))
                stringResId.resToStringNN(context)
            }
            ProfileProfileHas -> {
                // Only the first placeholder is used and extra ones are ignored. With no
                // placeholder the default headline is returned without looking at matchingField.
                val placeholder = placeholders.firstOrNull()
                if (placeholder != null) {
                    // matchingField must equal one of eight lowercase keys exactly, and each key
                    // selects its own three-variant set.
                    val stringResId = when (matchingField) {
                        "movies" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___movies__has__content__1,
                                R.string.feature___feed___search___movies__has__content__2,
                                R.string.feature___feed___search___movies__has__content__3))
                        "sports" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___sports__has__content__1,
                                R.string.feature___feed___search___sports__has__content__2,
                                R.string.feature___feed___search___sports__has__content__3))
                        "personality" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___personality__has__content__1,
                                R.string.feature___feed___search___personality__has__content__2,
                                R.string.feature___feed___search___personality__has__content__3))
                        "ask" -> Random.pickRandom(seed,  arrayOf(
                                R.string.feature___feed___search___ask__has__content__1,
                                R.string.feature___feed___search___ask__has__content__2,
                                R.string.feature___feed___search___ask__has__content__3))
                        "food" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___food__has__content__1,
                                R.string.feature___feed___search___food__has__content__2,
                                R.string.feature___feed___search___food__has__content__3))
                        "hobby" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___hobby__has__content__1,
                                R.string.feature___feed___search___hobby__has__content__2,
                                R.string.feature___feed___search___hobby__has__content__3))
                        "music" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___music__has__content__1,
                                R.string.feature___feed___search___music__has__content__2,
                                R.string.feature___feed___search___music__has__content__3))
                        "dislike" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___dislike__has__content__1,
                                R.string.feature___feed___search___dislike__has__content__2,
                                R.string.feature___feed___search___dislike__has__content__3))
                        else -> null
                    }
                    // Unknown field falls back to the default headline
                    stringResId?.let { String.format(it.resToStringNN(context), placeholder) } ?: Default.getTitleText(context)
                } else {
                    // Falls back to Default's headline text, not to Default's body text.
                    Default.getTitleText(context)
                }
            }
            ProfileProfileMatch -> {
                // Mirrors ProfileProfileHas but draws from the match strings. Keep the key list in
                // step with getTitleText so that title and body cover the same fields.
                val placeholder = placeholders.firstOrNull()
                if (placeholder != null) {
                    val stringResId = when (matchingField) {
                        "movies" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___movies__match__content__1,
                                R.string.feature___feed___search___movies__match__content__2,
                                R.string.feature___feed___search___movies__match__content__3))
                        "sports" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___sports__match__content__1,
                                R.string.feature___feed___search___sports__match__content__2,
                                R.string.feature___feed___search___sports__match__content__3))
                        "personality" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___personality__match__content__1,
                                R.string.feature___feed___search___personality__match__content__2,
                                R.string.feature___feed___search___personality__match__content__3))
                        "ask" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___ask__match__content__1,
                                R.string.feature___feed___search___ask__match__content__2,
                                R.string.feature___feed___search___ask__match__content__3))
                        "food" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___food__match__content__1,
                                R.string.feature___feed___search___food__match__content__2,
                                R.string.feature___feed___search___food__match__content__3))
                        "hobby" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___hobby__match__content__1,
                                R.string.feature___feed___search___hobby__match__content__2,
                                R.string.feature___feed___search___hobby__match__content__3))
                        "music" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___music__match__content__1,
                                R.string.feature___feed___search___music__match__content__2,
                                R.string.feature___feed___search___music__match__content__3))
                        "dislike" -> Random.pickRandom(seed, arrayOf(
                                R.string.feature___feed___search___dislike__match__content__1,
                                R.string.feature___feed___search___dislike__match__content__2,
                                R.string.feature___feed___search___dislike__match__content__3))
                        else -> null
                    }
                    // String.format inserts placeholder into the resource text, so that text
                    // should hold a single format specifier; format uses the default locale.
                    // Example: matchingField "food" with placeholders ("pizza") yields one food
                    // match variant filled with "pizza". matchingField "travel" yields Default's
                    // headline.
                    stringResId?.let { String.format(it.resToStringNN(context), placeholder) } ?: Default.getTitleText(context)
                } else {
                    // Same fallback as above: the Default headline, not a Default body variant.
                    Default.getTitleText(context)
                }
            }
            Nearby -> {
                val stringResId = Random.pickRandom(seed, arrayOf(
                        R.string.feature___feed___search___nearby__content__1,
                        R.string.feature___feed___search___nearby__content__2,
                        R.string.feature___feed___search___nearby__content__3))
                stringResId.resToStringNN(context)
            }
            Featured -> {
                val stringResId = Random.pickRandom(seed, arrayOf(
                        R.string.feature___feed___search___featured__content__1,
                        R.string.feature___feed___search___featured__content__2,
                        R.string.feature___feed___search___featured__content__3))
                stringResId.resToStringNN(context)
            }
            Default -> {
                // Default body text, which from also reaches for any unknown or null API name.
                val stringResId = Random.pickRandom(seed, arrayOf(
                        R.string.feature___feed___search___default__content__1,
                        R.string.feature___feed___search___default__content__2,
                        R.string.feature___feed___search___default__content__3))
                stringResId.resToStringNN(context)
            }
        }
    }

    /**
     * Every subtype except Featured reports a call to action.
     */
    val hasCTA get() = this != Featured

    /** True for [ProfileProfileHas] and [ProfileProfileMatch], whose title depends on a matching profile field */
    val titleRequiresProfileOptions get() = (this == ProfileProfileHas) || (this == ProfileProfileMatch)

    /**
     * Returns the headline for this subtype from one fixed resource. The two profile subtypes are
     * the exception: they pick a per-field headline and use Default's headline when matchingField
     * is null or not one of the eight keys. No seed is involved, so a given subtype and field
     * always map to the same resource.
     */
    fun getTitleText(context: Context, matchingField: String? = null): String {
        return when (this) {
            Online -> R.string.feature___feed___search___online__headline.resToStringNN(context)
            NewMember -> R.string.feature___feed___search___new__headline.resToStringNN(context)
            ProfileProfileHas -> {
                if (matchingField != null) {
                    val stringResId = when (matchingField) {
                        "movies" -> R.string.feature___feed___search___movies__has__headline
                        "sports" -> R.string.feature___feed___search___sports__has__headline
                        "personality" -> R.string.feature___feed___search___personality__has__headline
                        "ask" -> R.string.feature___feed___search___ask__has__headline
                        "food" -> R.string.feature___feed___search___food__has__headline
                        "hobby" -> R.string.feature___feed___search___hobby__has__headline
                        "music" -> R.string.feature___feed___search___music__has__headline
                        "dislike" -> R.string.feature___feed___search___dislike__has__headline
                        else -> null
                    }
                    // An unknown key gives null here and falls back to Default's headline.
                    // Default's own branch does not recurse, so the fallback ends after one call.
                    stringResId?.resToStringNN(context) ?: Default.getTitleText(context)
                } else {
                    Default.getTitleText(context)
                }
            }
            ProfileProfileMatch -> {
                // Uses the same eight keys as ProfileProfileHas, matched exactly and
                // case-sensitively.
                if (matchingField != null) {
                    val stringResId = when (matchingField) {
                        "movies" -> R.string.feature___feed___search___movies__match__headline
                        "sports" -> R.string.feature___feed___search___sports__match__headline
                        "personality" -> R.string.feature___feed___search___personality__match__headline
                        "ask" -> R.string.feature___feed___search___ask__match__headline
                        "food" -> R.string.feature___feed___search___food__match__headline
                        "hobby" -> R.string.feature___feed___search___hobby__match__headline
                        "music" -> R.string.feature___feed___search___music__match__headline
                        "dislike" -> R.string.feature___feed___search___dislike__match__headline
                        else -> null
                    }
                    stringResId?.resToStringNN(context) ?: Default.getTitleText(context)
                } else {
                    Default.getTitleText(context)
                }
            }
            Nearby -> R.string.feature___feed___search___nearby__headline.resToStringNN(context)
            Featured -> R.string.feature___feed___search___featured__headline.resToStringNN(context)
            // Default's headline is the shared fallback for both profile subtypes, in this method
            // and in getContentText.
            Default -> R.string.feature___feed___search___default__headline.resToStringNN(context)
        }
    }

}
