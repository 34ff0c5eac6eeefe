/*
 * Switches between a spinner and a label according to the int passed to setState. Both label texts
 * are read from the StateTextView styleable attributes in init, and onAfterViews shows the ready
 * text first.
 */
package com.main.pages.settings.editpassword.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.databinding.SettingsPasswordStatusTextViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * The reset-password button of the change-password page: 600 ready, 601 loading, 602 complete.
 */
class StateTextView(context: Context, attrs: AttributeSet) : FrameLayoutViewBind<SettingsPasswordStatusTextViewBinding>(context, attrs) {
    private var currentState = 600

    var textReady: String? = null
    var textComplete: String? = null

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): SettingsPasswordStatusTextViewBinding {
        return SettingsPasswordStatusTextViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    fun setState(state: Int) {
        currentState = state
        // Only 601 shows the spinner and hides the text. Every other value shows the text: 602 the
        // complete text, and any other number, such as 600 or 5, the ready text.
        binding.buttonSpinner.visibility = if (state == 601) VISIBLE else INVISIBLE
        binding.buttonTextView.visibility = if (state == 601) INVISIBLE else VISIBLE
        if (state != 601) {
            // At 601 the text is left unchanged, because it is hidden.
            binding.buttonTextView.text = if (state == 602) textComplete else textReady
        }
    }

    override fun onAfterViews() {
        binding.buttonTextView.text = textReady
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.StateTextView, 0, 0)
        // Null when the layout does not set the attribute, which leaves the label empty.
        textReady = typedArray.getString(R.styleable.StateTextView_textReady)
        textComplete = typedArray.getString(R.styleable.StateTextView_textComplete)
        // The TypedArray is recycled only after both strings have been read from it.
        typedArray.recycle()
    }
}
