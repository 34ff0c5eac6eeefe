/*
 * The header row shown at position 0 of the reason list. Once its views are set up, it fills its
 * title and body from string resources.
 */
package com.main.pages.settings.closeaccount.feedback.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.databinding.SettingsFeedbackReasonHeaderViewBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * The adapter builds this header only when it has a context. It tells a recycled header apart from
 * reason rows by checking whether the view is this type.
 */
class FeedbackReasonHeaderItem(context: Context) : FrameLayoutViewBind<SettingsFeedbackReasonHeaderViewBinding>(context) {

    // METHODS------------------------------------------------------------------------------------------------------------
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean)
            = SettingsFeedbackReasonHeaderViewBinding.inflate(layoutInflater, parent, attachToParent)

    // ------------------------------------------------------------------------------------------------------------
    override fun onAfterViews() {
        // The strings are resolved against the view's own context each time onAfterViews runs.
        binding.headerTitleTextView.text = R.string.settings___close_account___feedback___reason__headline.resToStringNN(context)
        binding.headerContentTextView.text = R.string.settings___close_account___feedback___reason__content.resToStringNN(context)
    }
}
