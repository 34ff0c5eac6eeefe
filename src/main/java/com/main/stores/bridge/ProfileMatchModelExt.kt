/*
 * Builds a ProfileMatch from a ProfileMatchModel. The positive, negative and unknown distributions
 * and counts are copied as they are, next to the same kinds of profile attributes that
 * ProfileModelExt copies into a Profile, such as seeking, height, education and habits.
 * Single-value fields are assigned directly, while list fields such as languages, personality,
 * hobby and sports are wrapped into RealmLists with toRealmList.
 */
package com.main.stores.bridge

import com.main.apis.models.ProfileMatchModel
import com.main.extensions.kotlin.collections.toRealmList
import com.main.models.account.ProfileMatch

fun ProfileMatchModel.toRealmObject() = ProfileMatch().apply {
    // A null composite key becomes an empty string and a null account id becomes 0L, so neither
    // field is ever left null.
    this.composite_key = this@toRealmObject.composite_key ?: ""
    this.account_id = this@toRealmObject.account_id ?: 0L
    this.distribution_positive = this@toRealmObject.distribution_positive
    this.distribution_negative = this@toRealmObject.distribution_negative
    this.distribution_unknown = this@toRealmObject.distribution_unknown
    this.count_positive = this@toRealmObject.count_positive
    this.count_negative = this@toRealmObject.count_negative
    this.count_unknown = this@toRealmObject.count_unknown
    // origin is converted with a toRealmObject overload and stays null when the model has none.
    this.origin = this@toRealmObject.origin?.toRealmObject()
    this.seeking = this@toRealmObject.seeking
    this.height = this@toRealmObject.height
    this.height_numeric = this@toRealmObject.height_numeric
    this.sector = this@toRealmObject.sector
    this.education = this@toRealmObject.education
    this.relationship = this@toRealmObject.relationship
    this.have_kids = this@toRealmObject.have_kids
    this.zodiac = this@toRealmObject.zodiac
    // Each list is copied element by element into a new RealmList; a null list stays null, and an
    // empty one gives an empty RealmList.
    this.languages = this@toRealmObject.languages?.toRealmList()
    this.personality = this@toRealmObject.personality?.toRealmList()
    this.dislike = this@toRealmObject.dislike?.toRealmList()
    this.ask = this@toRealmObject.ask?.toRealmList()
    this.family_values = this@toRealmObject.family_values
    this.relocate = this@toRealmObject.relocate
    this.polygamy_opinion = this@toRealmObject.polygamy_opinion
    this.hijab = this@toRealmObject.hijab
    this.smoking = this@toRealmObject.smoking
    this.drinking = this@toRealmObject.drinking
    this.eating_habits = this@toRealmObject.eating_habits
    this.exercise_habits = this@toRealmObject.exercise_habits
    this.pets = this@toRealmObject.pets
    this.want_kids = this@toRealmObject.want_kids
    this.hobby = this@toRealmObject.hobby?.toRealmList()
    this.food = this@toRealmObject.food?.toRealmList()
    this.music = this@toRealmObject.music?.toRealmList()
    this.movies = this@toRealmObject.movies?.toRealmList()
    this.sports = this@toRealmObject.sports?.toRealmList()
}
