/*
 * Holds a set of preferred filter settings as one flat serializable value: counters and limits,
 * gender, two AreaModel locations, age and height bounds, and many multi-choice categories held as
 * string lists. The class has no behaviour of its own beyond what a data class provides.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, any field missing from the input takes the default shown, so an
 * empty payload yields zero counts, limits of 5, empty age strings and null for every list, area
 * and height. This keeps an absent list distinct from an empty one. Age, height and distance
 * bounds are strings, so any numeric comparison must parse them first.
 */
@Serializable
data class PreferredFiltersModel(
    val account_id : Long=0L,
    val options_max_count : Int=5,
    val count_filled : Int=0,
    val count_min : Int = 5,
    val count_total : Int = 0,
    val gender_disallow_edit : Boolean=false,
    val gender : String="",
    val home : AreaModel?=null,
    val origin : AreaModel?=null,
    val distance_max : String?=null,
    val age_min : String = "",
    val age_max : String = "",
    val seeking : List<String>?=null,
    val personality : List<String>?=null,
    val dislike : List<String>?=null,
    val ask : List<String>?=null,
    val relationship : List<String>?=null,
    val have_kids : List<String>?=null,
    val height_min : String?=null,
    val height_max : String?=null,
    val sector : List<String>?=null,
    val education : List<String>?=null,
    val zodiac : List<String>?=null,
    val languages : List<String>?=null,
    val family_values : List<String>?=null,
    val relocate : List<String>?=null,
    val polygamy_opinion : List<String>?=null,
    val hijab : List<String>?=null,
    val smoking : List<String>?=null,
    val drinking : List<String>?=null,
    val eating_habits : List<String>?=null,
    val exercise_habits : List<String>?=null,
    val pets : List<String>?=null,
    val want_kids : List<String>?=null,
    val hobby : List<String>?=null,
    val food : List<String>?=null,
    val music : List<String>?=null,
    val movies : List<String>?=null,
    val sports : List<String>?=null
)
