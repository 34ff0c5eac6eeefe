/*
 * Shows a headline, an optional content line and a badge, set one by one or all at once through
 * setup with a Builder. The properties read back the current text and write through the same
 * setters, so the empty content line is hidden on every path.
 */
package com.main.pages.feature.feed.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.databinding.FeedComponentHeaderViewBinding
import com.main.views.bindingviews.LinearLayoutViewBind

/** The headline, content line and badge at the top of a feed card. */
class CHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutViewBind<FeedComponentHeaderViewBinding>(context, attrs) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        FeedComponentHeaderViewBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * JvmName renames the property setter, which would otherwise share the JVM signature
     * setHeadline(String) with the method below.
     */
    var headline: String?
        get() = binding.headerHeadlineView.text?.toString()
        @JvmName("headlineSet") set(value) { setHeadline(value) }

    var content: String?
        get() = binding.headerContentView.text?.toString()
        @JvmName("contentSet") set(value) { setContent(value) }

    fun setHeadline(headline: String?) {
        binding.headerHeadlineView.text = headline
    }

    /** An empty content hides its line. */
    fun setContent(content: String?) {
        binding.headerContentView.text = content
        binding.headerContentView.visibility = if (content.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * The count, which may be null, goes to the badge together with maxCount.
     */
    fun setBadgeCount(count: Int?, maxCount: Int = 99) {
        binding.headerBadgeView.setup(CBadgeIndicatorType.Regular, CBadgeIndicatorTheme.GradientTheme, count, maxCount)
    }

    /**
     * The builder starts empty, so anything the lambda leaves unset resets the header: headline
     * cleared, content line hidden, badge count null and limit 99.
     */
    fun setup(func: (Builder) -> Unit) {
        val builder = Builder()
        func(builder)
        setHeadline(builder.headline)
        setContent(builder.content)
        setBadgeCount(builder.badgeCount, builder.badgeLimit)
    }

    /**
     * Its fluent setters return the builder for chaining, and the JvmName annotations keep the
     * property setters from clashing with them on the JVM.
     */
    class Builder {
        @set:JvmName("headlineSet") var headline: String? = null
        @set:JvmName("contentSet") var content: String? = null
        @set:JvmName("badgeCountSet") var badgeCount: Int? = null
        var badgeLimit: Int = 99

        fun setHeadline(headline: String?) = apply { this.headline = headline }
        fun setContent(content: String?) = apply { this.content = content }
        fun setBadgeCount(badgeCount: Int?) = apply { this.badgeCount = badgeCount }
    }
}
