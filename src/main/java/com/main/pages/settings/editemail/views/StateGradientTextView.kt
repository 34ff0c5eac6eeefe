/*
 * Shows a status label that switches between ready text, a spinner and complete text, driven by
 * integer state codes. Both texts come from the StateTextView styleable attributes read at
 * construction. setState then swaps the text, typeface, toggle flag and visibility of the bound
 * text view and spinner.
 */
package com.main.pages.settings.editemail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.databinding.SettingsEmailStatusTextViewBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.views.bindingviews.FrameLayoutViewBind

class StateGradientTextView(context: Context, attrs: AttributeSet) : FrameLayoutViewBind<SettingsEmailStatusTextViewBinding>(context, attrs) {
    /**
     * Holds one of 600 (ready), 601 (loading) or 602 (complete), and starts at 600.
     */
    private var currentState: Int

    var textReady: String? = null
    var textComplete: String? = null

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): SettingsEmailStatusTextViewBinding {
        return SettingsEmailStatusTextViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    fun getState(): Int {
        return currentState
    }

    fun setState(state: Int) {
        // A repeated state is ignored. Because currentState starts at 600, a setState(600) before
        // any other change leaves the views untouched.
        if (state == currentState) {
            return
        }

        currentState = state

        // Any other code is still stored as the state but changes no view.
        when (state) {
            // ready
            600 -> {
                binding.buttonTextView.text = textReady
                binding.buttonTextView.setCustomTypeface(1)
                binding.buttonTextView.isToggled = true
                binding.buttonTextView.visibility = VISIBLE
                binding.buttonSpinner.visibility = INVISIBLE
            }
            // loading
            601 -> {
                binding.buttonSpinner.visibility = VISIBLE
                binding.buttonTextView.visibility = INVISIBLE
            }
            // complete
            602 -> {
                binding.buttonTextView.text = textComplete
                binding.buttonTextView.setCustomTypeface(0)
                binding.buttonTextView.isToggled = false
                binding.buttonTextView.visibility = VISIBLE
                binding.buttonSpinner.visibility = INVISIBLE
            }
        }
    }

    override fun onAfterViews() {
        binding.buttonTextView.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))
        binding.buttonTextView.text = textReady
    }

    init {
        currentState = 600

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.StateTextView, 0, 0)

        textReady = typedArray.getString(R.styleable.StateTextView_textReady)
        textComplete = typedArray.getString(R.styleable.StateTextView_textComplete)
        // recycle hands the attribute array back for reuse, so both strings must be read before
        // this call.
        typedArray.recycle()
    }
}
