/*
 * Defines four tap regions of a card: left, right and both bottom corners.
 */
package com.main.custom.swipedeck

enum class CardTapArea {
    Left,
    Right,
    BottomLeft,
    BottomRight
}
