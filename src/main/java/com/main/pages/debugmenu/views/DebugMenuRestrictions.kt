package com.main.pages.debugmenu.views

/** Why a debug menu row may be disabled. */
enum class DebugMenuRestrictions {
    NotImplemented,
    LoggedIn,
    Upgradable,
    DebugBackend,
}
