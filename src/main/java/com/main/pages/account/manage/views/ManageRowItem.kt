/*
 * Renders one row of a grouped list from a ManageRowBuilder. Fixed styling (transparent content
 * text color, chevron disclosure icon) is applied once in onAfterViews. Each onBindView copies the
 * builder's icon, title, content text, toggle state, badge count and click action onto the views.
 */
package com.main.pages.account.manage.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.ManageRowViewBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextOrGone

public class ManageRowItem(context: Context) :
    GroupieItem<ManageRowViewBinding>(context) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ManageRowViewBinding {
        return ManageRowViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.content.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))
        binding.disclosureIcon.setImageDrawable(R.drawable.ic_library_chevron_right)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Unchecked cast: binding any builder other than ManageRowBuilder throws
        // ClassCastException.
        val b = builder as ManageRowBuilder
        binding.icon.setImageDrawable(b.drawable ?: 0)
        binding.icon.setGradient(
            R.color.theme_gradient_theme_start,
            R.color.theme_gradient_theme_end
        )
        // A null titleRes or missing context sets the title to null, so text from an earlier bind
        // does not remain.
        binding.title.text = b.titleRes?.let { context?.resources?.getText(it) }
        // Status text takes precedence over the static content resource
        binding.content.setTextOrGone(b.statusString ?: b.contentRes?.let { context?.resources?.getText(it) })
        binding.content.isToggled = b.gradientCTA
        // The badge is set up and shown only when count is non-null. A null count hides it, so a
        // reused row never shows an old badge.
        binding.badge.visibility = b.count?.let { count ->
            binding.badge.setup(
                CBadgeIndicatorType.Relation,
                CBadgeIndicatorTheme.GradientTheme,
                count,
                borderColor = R.color.cc_page_background.resToColorNN(context)
            )
            View.VISIBLE
        } ?: View.GONE
        // The listener is replaced on every bind. A null action makes the click do nothing.
        setOnClickListener { b.action?.invoke() }
    }
}
