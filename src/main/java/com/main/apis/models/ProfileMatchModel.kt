/*
 * Holds one profile match record for kotlinx.serialization: integer distribution and count fields
 * for positive, negative and unknown, plus nullable profile attributes kept as raw strings or
 * string lists, with height stored both as text and as an integer.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing a key still decodes, to null or 0. Keys must
 * match the snake_case property names exactly, and AreaModel must itself be serializable for this
 * class to compile.
 */
@Serializable
data class ProfileMatchModel(
    val composite_key: String? = null,
    val account_id: Long? = null,
    val distribution_positive: Int = 0,
    val distribution_negative: Int = 0,
    val distribution_unknown: Int = 0,
    val count_positive: Int = 0,
    val count_negative: Int = 0,
    val count_unknown: Int = 0,
    val origin: AreaModel? = null,
    val seeking: String? = null,
    val age: Int? = null,
    val height: String? = null,
    val height_numeric: Int? = null,
    val sector: String? = null,
    val education: String? = null,
    val relationship: String? = null,
    val have_kids: String? = null,
    val zodiac: String? = null,
    val languages: List<String>? = null,
    val personality: List<String>? = null,
    val dislike: List<String>? = null,
    val ask: List<String>? = null,
    val family_values: String? = null,
    val relocate: String? = null,
    val polygamy_opinion: String? = null,
    val hijab: String? = null,
    val smoking: String? = null,
    val drinking: String? = null,
    val eating_habits: String? = null,
    val exercise_habits: String? = null,
    val pets: String? = null,
    val want_kids: String? = null,
    val hobby: List<String>? = null,
    val food: List<String>? = null,
    val music: List<String>? = null,
    val movies: List<String>? = null,
    val sports: List<String>? = null
)
