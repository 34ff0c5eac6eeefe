/*
 * A clickable row whose text and click handler are set together by setup.
 */
package com.main.pages.feature.feed.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.databinding.FeedComponentCtaViewBinding
import com.main.views.bindingviews.ConstraintLayoutViewBind

/** The call-to-action line at the bottom of a feed card. */
class CCTAView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayoutViewBind<FeedComponentCtaViewBinding>(context, attrs) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        FeedComponentCtaViewBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * The listener goes on the whole view rather than on the text view, so a tap anywhere on the
     * line fires it; a later call replaces both.
     */
    fun setup(text: String, onClick: View.OnClickListener) {
        binding.ctaTextView.text = text
        setOnClickListener(onClick)
    }
}
