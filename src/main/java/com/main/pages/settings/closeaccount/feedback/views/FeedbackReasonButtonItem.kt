/*
 * A list row that shows one feedback reason. Its text, click action and selected state are all
 * passed through to the itemTextView of its inflated binding.
 */
package com.main.pages.settings.closeaccount.feedback.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.SettingsFeedbackReasonItemViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

class FeedbackReasonButtonItem(context: Context) : FrameLayoutViewBind<SettingsFeedbackReasonItemViewBinding>(context) {

    // ----------------------------------------------------------------------------------------------------------------
    init {
        // Clipping is turned off here, and again by the adapter on the row and its parent, so
        // drawing may extend past the row's bounds.
        clipChildren = false
        clipToPadding = false
    }

    // ----------------------------------------------------------------------------------------------------------------
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean)
            = SettingsFeedbackReasonItemViewBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * Action and text have no backing fields. They read and write the inner view directly.
     */
    var action: Runnable?
        get() = binding.itemTextView.action
        set(value) { binding.itemTextView.action = value }

    var text: String?
        get() = binding.itemTextView.text
        set(value) { binding.itemTextView.text = value }

    // -----
    override fun setSelected(selected: Boolean) {
        // Super is not called, so only the inner view changes state and the row itself stays
        // unselected.
        binding.itemTextView.setSelected(selected)
    }
}
