/*
 * Three email states, each paired with a fixed lowercase apiName; no string lookup exists.
 */
package com.main.enums

enum class EmailStatus(
    val apiName: String
) {
    Invalid("invalid"),
    Pending("pending"),
    Verified("verified");
}
