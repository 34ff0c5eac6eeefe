package com.main.components.dialogs.dialog.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tappable row of a choice list: its text, and the action a tap runs. A selected row shows its
 * text in bold.
 */
class DialogActionListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val textView = AppCompatTextView(context).apply { gravity = Gravity.CENTER }

    var text: String?
        get() = textView.text?.toString()
        set(value) {
            textView.text = value
        }

    var action: Runnable? = null

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isClickable = true
        setOnClickListener { action?.run() }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
