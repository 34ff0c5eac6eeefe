/*
 * Draws a Title row of the profile page. The row's label becomes the title, and its value is a
 * list of ProfileItemRow lines. Each line of a known type adds an inflated layout to the container
 * with the line's icon and its text. Single lines show a string, and multiple and interest lines
 * show their joined string list. Interest lines also show their own label, and lines of other
 * types are skipped.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.main.databinding.ProfileDetailMultipleInterestsViewBinding
import com.main.databinding.ProfileDetailMultipleViewBinding
import com.main.databinding.ProfileDetailSingleViewBinding
import com.main.databinding.ProfileDetailViewBinding
import com.main.devutilities.extensions.joinToCommaSeparatedStringWithAmpersand
import com.main.devutilities.extensions.setTextNoneBlankOrGone
import com.main.enums.ProfileRowType
import com.main.models.profile.ProfileItemRow

/**
 * A Title row of the profile page: the section's title over its lines, the rows its value holds
 * (a text, or labels, beside the line's icon; an interests line also has its own label).
 */
class ProfileDetailView(context: Context) : ProfileViewSuper<ProfileDetailViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileDetailViewBinding =
        ProfileDetailViewBinding.inflate(layoutInflater, parent, attachToParent)!!

    override fun buildView() {
        binding.title.text = row?.label
        val container = binding.detailItemsContainer
        // Recycled views are rebuilt on every bind, so old lines must be removed or they would
        // pile up.
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // A value that is not a list gives no lines, and entries that are not ProfileItemRow are
        // ignored.
        for (line in (row?.value as? List<*>).orEmpty().filterIsInstance<ProfileItemRow>()) {
            when (line.type) {
                // Inflating with attachToParent true adds the line to the container directly.
                ProfileRowType.LineSingle -> ProfileDetailSingleViewBinding.inflate(inflater, container, true)!!.run {
                    setIcon(detailIconView, line)
                    // A value that is not a String leaves the text null.
                    value.text = line.value as? String
                }
                ProfileRowType.LineMultiple -> ProfileDetailMultipleViewBinding.inflate(inflater, container, true)!!.run {
                    setIcon(detailIconView, line)
                    value.text = labels(line)
                }
                ProfileRowType.LineMultipleInterests -> ProfileDetailMultipleInterestsViewBinding.inflate(inflater, container, true)!!.run {
                    setIcon(detailIconView, line)
                    // The interest label is hidden when it is null or blank.
                    label.setTextNoneBlankOrGone(line.label)
                    value.text = labels(line)
                }
                else -> {}
            }
        }
    }

    private fun setIcon(view: ImageView, line: ProfileItemRow) {
        // A null icon leaves the layout's own image in place.
        line.icon?.let { view.setImageResource(it) }
    }

    /**
     * Only String entries are joined, so other entries are dropped from the text.
     */
    private fun labels(line: ProfileItemRow): String =
        (line.value as? List<*>).orEmpty().filterIsInstance<String>().joinToCommaSeparatedStringWithAmpersand(context)
}
