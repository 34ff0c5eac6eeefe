/*
 * Five Serializable support page identifiers with no behavior attached.
 */
package com.main.enums

import java.io.Serializable

enum class SupportPage : Serializable {
    Privacy,
    Safety,
    Terms,
    Faq,
    ContactUs
}
