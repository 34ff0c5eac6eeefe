/*
 * A button that shows one option's text, hands the option's action to the button and mirrors its
 * selected state.
 */
package com.main.activities.signup.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.SignupSingleChoiceItemBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * One option of a sign-up single-choice step.
 */
class SingleChoiceItem(context: Context) : FrameLayoutViewBind<SignupSingleChoiceItemBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        SignupSingleChoiceItemBinding.inflate(layoutInflater, parent, attachToParent)

    var text: String?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    /**
     * The lambda is wrapped in a Runnable for the button; null removes the button's action.
     */
    var action: (() -> Unit)? = null
        set(value) {
            field = value
            binding.button.action = value?.let { Runnable(it) }
        }

    /**
     * Passes the selection on to the inner button; without a binding only this view is marked.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        bindingOrNull?.button?.isSelected = selected
    }
}
