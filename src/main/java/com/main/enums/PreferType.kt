/*
 * Nine plain preference kinds, UNKNOWN among them, with no behavior attached.
 */
package com.main.enums

enum class PreferType {
    Single,
    Selector,
    Switch,
    Spinner,
    Multiple,
    Input,
    Area,
    Widget,
    UNKNOWN
}
