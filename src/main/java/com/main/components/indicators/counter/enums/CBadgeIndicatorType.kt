package com.main.components.indicators.counter.enums

/**
 * Regular badges are small; relation badges, next to a relation or a button, are larger.
 */
enum class CBadgeIndicatorType(val sizeDp: Int, val textSp: Float) {
    Regular(18, 10f),
    Relation(22, 12f),
}
