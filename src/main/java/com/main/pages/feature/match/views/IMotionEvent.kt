package com.main.pages.feature.match.views

/** Told by a MovementDetector each time the device's tilt has been measured anew. */
interface IMotionEvent {
    fun onTilt()
}
