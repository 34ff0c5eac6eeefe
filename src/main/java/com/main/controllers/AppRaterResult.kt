/*
 * Rating prompt outcomes, each holding the string sent as rating_type.
 */
package com.main.controllers

enum class AppRaterResult(val apiName: String) {
    InternalDismiss("internal_dismiss"),
    Internal("internal"),
    ExternalDismiss("external_dismiss"),
    External("external")
}
