package com.main.apis.models

import kotlinx.serialization.Serializable

/**
 * An account's profile answers; every field has a default, so a partial object still decodes.
 */
@Serializable
data class ProfileModel(
    val account_id: Long = 0,
    val age: String? = null,
    val age_numeric: Int = 0,
    val seeking: String? = null,
    val relationship: String? = null,
    val have_kids: String? = null,
    val height: String? = null,
    val height_numeric: Int? = null,
    val sector: String? = null,
    val education: String? = null,
    val zodiac: String? = null,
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
    val personality: List<String>? = null,
    val dislike: List<String>? = null,
    val ask: List<String>? = null,
    val languages: List<String>? = null,
    val hobby: List<String>? = null,
    val food: List<String>? = null,
    val music: List<String>? = null,
    val movies: List<String>? = null,
    val sports: List<String>? = null,
)
