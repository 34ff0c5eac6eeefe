/*
 * Two Serializable genders; from matches only the exact lowercase "male" and "female", returning
 * null otherwise.
 */
package com.main.enums

import java.io.Serializable

enum class Gender : Serializable {
    Male,
    Female;

    companion object {
        fun from(apiString: String?): Gender? = when (apiString) {
            "male" -> Male
            "female" -> Female
            else -> null
        }
    }
}
