/*
 * Lists the four directions a swipe deck card gesture can end in.
 */
package com.main.custom.swipedeck

enum class SwipeDirection {

    Like,
    Reject,
    Up,
    Reset
}
