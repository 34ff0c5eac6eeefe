/*
 * Builds a Profile from a ProfileModel, copying account id, both age and age_numeric, height and
 * height_numeric, and the remaining attributes under the same names. Unlike DescriptionExt or
 * ProfileMatchModelExt, this conversion gives no field a default value, so each value is stored
 * exactly as the model holds it.
 */
package com.main.stores.bridge

import com.main.apis.models.ProfileModel
import com.main.extensions.kotlin.collections.toRealmList
import com.main.models.account.Profile

fun ProfileModel.toRealmObject() = Profile().apply {
    this.account_id = this@toRealmObject.account_id
    this.age = this@toRealmObject.age
    this.age_numeric = this@toRealmObject.age_numeric
    this.seeking = this@toRealmObject.seeking
    // List fields go through toRealmList behind a safe call, so each one either becomes a new
    // RealmList in the same order or stays null.
    this.personality = this@toRealmObject.personality?.toRealmList()
    this.dislike = this@toRealmObject.dislike?.toRealmList()
    this.ask = this@toRealmObject.ask?.toRealmList()
    this.smoking = this@toRealmObject.smoking
    this.relationship = this@toRealmObject.relationship
    this.have_kids = this@toRealmObject.have_kids
    this.height = this@toRealmObject.height
    this.height_numeric = this@toRealmObject.height_numeric
    this.sector = this@toRealmObject.sector
    this.education = this@toRealmObject.education
    this.zodiac = this@toRealmObject.zodiac
    this.languages = this@toRealmObject.languages?.toRealmList()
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
