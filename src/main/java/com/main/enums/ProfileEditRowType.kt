/*
 * Three plain row kinds for profile editing, with no behavior.
 */
package com.main.enums

enum class ProfileEditRowType {
    MultiSpinner,
    Spinner,
    InstantSearch
}
