package com.main.components.profile.relationactionoverlay

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The relation action overlay of a round portrait: the same overlay, clipped to an oval.
 */
class CRelationActionOverlayOval @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CRelationActionOverlay(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }
}
