/*
 * Chooses between a male and a female string resource id by gender, then passes the id with this
 * Context to resToStringNN. Gender comes from an explicit value, an AccountModel's sex, or the
 * current user's account in UserStore.instance. The oppositeGender flag swaps the choice. The
 * DefaultToUserOpposite variants use the given gender when present, otherwise the opposite of the
 * current user's. A missing or unknown gender logs a warning and yields the male id.
 */
package com.main.devutilities.extensions

import android.content.Context
import com.main.apis.models.AccountModel
import com.main.devutilities.BaseLog
import com.main.enums.Gender
import com.main.extensions.models.getSex
import com.main.stores.UserStore

/**
 * account.sex is used as-is and never swapped.
 */
fun Context.getGenderSpecificString(male: Int, female: Int, account: AccountModel): String =
        getGenderSpecificStringID(male, female, account.sex, false) resToStringNN this

fun Context.getGenderSpecificStringDefaultToUserOpposite(male: Int, female: Int, gender: Gender?) =
        getGenderSpecificStringIDDefaultToUserOpposite(male, female, gender) resToStringNN this

/**
 * Example: Female with oppositeGender true returns male. The flag has no effect when gender is
 * neither Male nor Female, since that case always returns male.
 */
fun Context.getGenderSpecificStringID(male: Int, female: Int, gender: Gender?, oppositeGender: Boolean = false): Int =
        when (gender) {
            Gender.Male -> if (oppositeGender) female else male
            Gender.Female -> if (oppositeGender) male else female
            else -> {
                BaseLog.w("Resources", "Gender specific string with missing gender")
                // default to male when the gender is unknown
                male
            }
        }

/**
 * A non-null account sex is used unswapped. Only when the account or its sex is null does it fall
 * back to the current user's sex with the choice swapped, so a Female user yields the male id.
 */
fun Context.getGenderSpecificStringIDDefaultToUserOpposite(male: Int, female: Int, account: AccountModel?) =
    account?.sex?.let { getGenderSpecificStringID(male, female, it) } ?:
    getGenderSpecificStringID(male, female,
            UserStore.instance.user?.account?.sex, true)

fun Context.getGenderSpecificStringDefaultToUserOpposite(male: Int, female: Int, account: AccountModel?) =
        getGenderSpecificStringIDDefaultToUserOpposite(male, female, account) resToStringNN this

fun Context.getGenderSpecificString(male: Int, female: Int, oppositeGender: Boolean = false): String =
        getGenderSpecificStringID(male, female, oppositeGender) resToStringNN this

fun Context.getGenderSpecificString(male: Int, female: Int, gender: Gender): String =
        getGenderSpecificStringID(male, female, gender) resToStringNN this

/**
 * With no current user, the null gender falls to the male id and logs a warning.
 */
fun Context.getGenderSpecificStringID(male: Int, female: Int, oppositeGender: Boolean = false) =
        getGenderSpecificStringID(male, female, UserStore.instance.user?.account?.sex, oppositeGender)

fun Context.getGenderSpecificStringIDDefaultToUserOpposite(male: Int, female: Int, gender: Gender?) = gender
        ?.let { getGenderSpecificStringID(male, female, it) }
        ?: getGenderSpecificStringID(male, female,
                UserStore.instance.user?.account?.sex, true)
