/*
 * Validation error kinds, each mapped by toTrackerEventName to a fixed snake_case name. The when
 * has no else branch, so adding an entry without a matching branch fails compilation.
 */
package com.main.enums

enum class ValidationErrorType {
    Required,
    LengthMinimum,
    LengthMaximum,
    RestrictedCharacters,
    Unique,
    AreaInvalid,
    AreaIncomplete,
    AgeMinimum,
    NameNoEmail,
    NameNoPhone,
    NameNoContactInfo,
    Email,
    EmailDomain,
    PasswordStrength
    ;

    ///////////////////////////////////////////////////////////////////////////
    // Utility
    ///////////////////////////////////////////////////////////////////////////

    fun toTrackerEventName(): String = when (this) {
        Required -> "required"
        AgeMinimum -> "min_age"
        RestrictedCharacters -> "restricted_characters"
        LengthMinimum -> "min_length"
        LengthMaximum -> "max_length"
        // The two area errors map to the bare names "invalid" and "incomplete", with no area
        // prefix.
        AreaInvalid -> "invalid"
        AreaIncomplete -> "incomplete"
        NameNoEmail -> "no_email"
        NameNoPhone -> "no_phone"
        NameNoContactInfo -> "no_contact_info"
        Email -> "email"
        EmailDomain -> "email_domain"
        Unique -> "unique"
        // The name describes the required condition rather than the failure: PasswordStrength maps
        // to "strong_password".
        PasswordStrength -> "strong_password"
    }
}
