package com.main.pages.feature.profile.match

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.main.R
import com.main.devutilities.extensions.getGenderSpecificString
import com.main.enums.Gender

object MatchScoreTextBuilder {

    /**
     * countIndex and totalIndex are zero-based positions in the list that args returns, and null
     * means no styling. They must stay in step with args for the same category and result.
     */
    class Spec private constructor(
        val template: String,
        val countIndex: Int?,
        val totalIndex: Int?,
        val args: (MatchScoreData) -> List<String>,
    ) {
        constructor(
            context: Context,
            category: MatchScoreCategory,
            result: MatchScoreResult,
            gender: Gender,
        ) : this(
            template = when (result) {
                is MatchScoreResult.Hit -> when (category) {
                    // For a Hit the template depends on the category. Every other result picks its
                    // template from the result alone.
                    MatchScoreCategory.MatchTX -> context.getGenderSpecificString(
                        R.string.feature___profile___match_card___tx___hit_gm_,
                        R.string.feature___profile___match_card___tx___hit_gf_,
                        gender,
                    )

                    MatchScoreCategory.MatchRX -> context.getGenderSpecificString(
                        R.string.feature___profile___match_card___rx___hit__ga__male,
                        R.string.feature___profile___match_card___rx___hit__ga__female,
                        gender,
                    )

                    MatchScoreCategory.MatchMutual -> context.getString(
                        R.string.feature___profile___match_card___mutual___hit,
                    )
                }

                MatchScoreResult.TxMissingPrefs -> context.getGenderSpecificString(
                    R.string.feature___profile___match_card___tx___missing__prefs_gm_,
                    R.string.feature___profile___match_card___tx___missing__prefs_gf_,
                    gender,
                )

                MatchScoreResult.RxMissingPrefs -> context.getGenderSpecificString(
                    R.string.feature___profile___match_card___rx___missing__prefs__ga__male,
                    R.string.feature___profile___match_card___rx___missing__prefs__ga__female,
                    gender,
                )

                MatchScoreResult.MutualMissingData -> context.getString(
                    R.string.feature___profile___match_card___mutual___missing__info,
                )

                // DataError shows the mutual missing-info text and takes no arguments, whatever
                // the category.
                MatchScoreResult.DataError -> context.getString(
                    R.string.feature___profile___match_card___mutual___missing__info,
                )
            },
            countIndex = when (result) {
                is MatchScoreResult.Hit -> when (category) {
                    // TX puts the name first, so count and total move to positions 1 and 2,
                    // matching the list built for TX below.
                    MatchScoreCategory.MatchTX -> 1
                    MatchScoreCategory.MatchRX -> 0
                    MatchScoreCategory.MatchMutual -> 0
                }

                // Results other than Hit show no numbers, so nothing is styled.
                MatchScoreResult.TxMissingPrefs,
                MatchScoreResult.RxMissingPrefs,
                MatchScoreResult.MutualMissingData,
                MatchScoreResult.DataError,
                -> null
            },
            totalIndex = when (result) {
                is MatchScoreResult.Hit -> when (category) {
                    MatchScoreCategory.MatchTX -> 2
                    MatchScoreCategory.MatchRX -> 1
                    MatchScoreCategory.MatchMutual -> 1
                }

                MatchScoreResult.TxMissingPrefs,
                MatchScoreResult.RxMissingPrefs,
                MatchScoreResult.MutualMissingData,
                MatchScoreResult.DataError,
                -> null
            },
            args = when (result) {
                is MatchScoreResult.Hit -> when (category) {
                    MatchScoreCategory.MatchTX -> { data -> listOf(data.name, data.count, data.total) }
                    MatchScoreCategory.MatchRX -> { data -> listOf(data.count, data.total) }
                    MatchScoreCategory.MatchMutual -> { data -> listOf(data.count, data.total) }
                }

                MatchScoreResult.TxMissingPrefs -> { data -> listOf(data.name) }
                MatchScoreResult.RxMissingPrefs -> { _ -> emptyList() }
                MatchScoreResult.MutualMissingData -> { _ -> emptyList() }
                MatchScoreResult.DataError -> { _ -> emptyList() }
            },
        )
    }

    /**
     * The headline depends only on category and gender, never on the result.
     */
    fun title(
        context: Context,
        category: MatchScoreCategory,
        gender: Gender,
    ): String {
        return when (category) {
            MatchScoreCategory.MatchTX -> context.getString(
                R.string.feature___profile___match_card___tx___headline,
            )

            MatchScoreCategory.MatchRX -> context.getGenderSpecificString(
                R.string.feature___profile___match_card___rx___headline__ga__male,
                R.string.feature___profile___match_card___rx___headline__ga__female,
                gender,
            )

            MatchScoreCategory.MatchMutual -> context.getString(
                R.string.feature___profile___match_card___mutual___headline,
            )
        }
    }

    fun body(
        context: Context,
        category: MatchScoreCategory,
        result: MatchScoreResult,
        data: MatchScoreData,
        countStyle: SpanStyle,
        totalStyle: SpanStyle,
    ): AnnotatedString {
        // Gender comes from data, so the gendered template and the inserted name belong to the
        // same person.
        val spec = Spec(context, category, result, data.gender)
        val args = spec.args(data)
        return renderAnnotated(
            template = spec.template,
            args = args,
            countIndex = spec.countIndex,
            totalIndex = spec.totalIndex,
            countStyle = countStyle,
            totalStyle = totalStyle,
        )
    }

    /**
     * Replaces `%N$s` placeholders in [template] with the matching entry of [args],
     * styling the count and total arguments with their own span styles.
     */
    private fun renderAnnotated(
        template: String,
        args: List<String>,
        countIndex: Int?,
        totalIndex: Int?,
        countStyle: SpanStyle,
        totalStyle: SpanStyle,
    ): AnnotatedString {
        val out = AnnotatedString.Builder()

        var cursor = 0
        while (cursor < template.length) {
            val token = template.indexOf('%', cursor)
            // Fewer than three characters after '%' cannot hold a full `%N$s`, so the rest is
            // copied as it stands.
            if (token == -1 || token + 3 >= template.length) {
                out.append(template.substring(cursor))
                break
            }

            out.append(template.substring(cursor, token))
            val indexChar = template[token + 1]
            val paramChar = template[token + 2]
            val typeChar = template[token + 3]
            // Any other '%' sequence is written out literally, and scanning resumes at the
            // character after '%'.
            if (!indexChar.isDigit() || paramChar != '$' || typeChar != 's') {
                out.append('%')
                cursor = token + 1
                continue
            }

            // Only one digit is read, so placeholders run from `%1$s` to `%9$s`. `%1$s` maps to
            // args[0].
            val argIndex = indexChar.digitToInt() - 1
            // A placeholder with no matching argument renders as an empty string.
            val value = args.getOrElse(argIndex) { "" }
            // A null index never equals argIndex. If both indices were equal, count styling would
            // win.
            val style = when (argIndex) {
                countIndex -> countStyle
                totalIndex -> totalStyle
                else -> null
            }
            if (style != null) {
                out.pushStyle(style)
                out.append(value)
                out.pop()
            } else {
                out.append(value)
            }

            // Skips the four characters of `%N$s`.
            cursor = token + 4
        }

        return out.toAnnotatedString()
    }
}
