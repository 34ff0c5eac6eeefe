/*
 * Sends login screen events through BaseTracker, passing each enum's value string as the "type",
 * "field" or "error" parameter.
 */
package com.main.devutilities.tracking

/** The login screen's analytics events. */
enum class LoginTrackerType(val value: String) {
    EMAIL("email"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    APPLE("apple"),
    FORGOT_PASSWORD("forgot_password"),
    /**
     * EMAIL and FIELD_TYPE_EMAIL send the same "email" string; only the event and parameter key
     * tell them apart.
     */
    FIELD_TYPE_EMAIL("email"),
    FIELD_TYPE_PASSWORD("password"),
    ERROR_TYPE_NOT_IN_DB("not_in_db"),
    ERROR_TYPE_NOT_MATCHING("not_matching"),
}

object LoginTracker {
    fun trackFormSubmit() = BaseTracker.track("login_form_submit")

    fun trackAction(type: LoginTrackerType) = BaseTracker.track("login_action", "type" to type.value)

    fun trackSuccess(type: LoginTrackerType) = BaseTracker.track("login_success", "type" to type.value)

    fun trackFormError(field: LoginTrackerType, error: LoginTrackerType) =
        BaseTracker.track("login_form_error", "field" to field.value, "error" to error.value)
}
