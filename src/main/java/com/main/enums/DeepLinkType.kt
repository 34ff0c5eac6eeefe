/*
 * Fourteen deep-link targets; being Serializable lets a value be stored with putSerializable.
 */
package com.main.enums

import java.io.Serializable

enum class DeepLinkType : Serializable {
    Login,
    SignUp,
    Likes,
    Messages,
    Match,
    Search,
    Profile,
    Prefer,
    Edit,
    Feed,
    Settings,
    Membership,
    Conversation,
    Connections
}
