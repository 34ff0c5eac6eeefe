package com.main.pages.feature.conversation.views

import android.content.Context
import android.util.AttributeSet
import com.main.R
import com.main.custom.textviews.FontTextView
import com.main.devutilities.extensions.resToStringNN

/**
 * The conversation's "send" label. While disabled it takes no clicks and is drawn half see-through;
 * with a transparent text colour set, that colour stands in for its own while it is not activated.
 */
class SendButton(context: Context, attrs: AttributeSet) : FontTextView(context, attrs) {
    private var ownTextColor = currentTextColor
    private var transparentTextColor: Int? = null

    var isDisabled: Boolean = false
        set(value) {
            field = value
            isEnabled = !value
            alpha = if (value) 0.5f else 1f
        }

    init {
        if (text.isNullOrEmpty()) text = R.string.component___dialog___action__send.resToStringNN(context)
    }

    override fun setTextColor(color: Int) {
        ownTextColor = color
        super.setTextColor(color)
    }

    fun setHasTransparentTextColor(hasTransparentColor: Boolean, color: Int) {
        transparentTextColor = if (hasTransparentColor) color else null
        applyTextColor()
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Null also while the super constructor runs, before the fields are set.
        if (transparentTextColor != null) applyTextColor()
    }

    private fun applyTextColor() {
        val transparent = transparentTextColor
        super.setTextColor(if (transparent != null && !isActivated) transparent else ownTextColor)
    }
}
