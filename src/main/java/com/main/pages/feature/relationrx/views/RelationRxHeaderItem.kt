/*
 * A header view for the relation list that always shows the guide text. For sorts that have a
 * label, it first adds a line naming the sort. setup maps the sort to a label string or null, and
 * applyGuide builds the final text from that.
 */
package com.main.pages.feature.relationrx.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.databinding.RelationRxHeaderItemBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.views.bindingviews.FrameLayoutViewBind

@SuppressLint("ViewConstructor")
class RelationRxHeaderItem(context: Context)
: FrameLayoutViewBind<RelationRxHeaderItemBinding>(context) {
    
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): RelationRxHeaderItemBinding {
        return RelationRxHeaderItemBinding.inflate(
            layoutInflater, parent, attachToParent
        )
    }
    
    fun setup(sort: RelationRxSort?) {
        // Both null and Newest map to no label, so in those cases the header shows only the guide.
        binding.relationRxHeaderTextView.text = when (sort) {
            null -> null
            RelationRxSort.WithPortrait -> R.string.feature___relations_rx___sort___with_portrait.resToStringNN(context)
            
            RelationRxSort.WithImages -> R.string.feature___relations_rx___sort___with_images.resToStringNN(context)
            
            RelationRxSort.LatestActive -> R.string.feature___relations_rx___sort___active.resToStringNN(context)
            
            RelationRxSort.Nearby -> R.string.feature___relations_rx___sort___nearby.resToStringNN(context)
            
            RelationRxSort.Newest -> null
        }.applyGuide()
    }
    
    // Shows the guide text, preceded by a "sort: value" line when a sort value is given
    private fun String?.applyGuide(): String{
        val guide = R.string.feature___relations_rx___guide.resToStringNN(context)
        if (this == null) {
            return guide
        }
        // For example, with Nearby the text becomes the sort label, then ": ", then the nearby
        // string, then a line break and the guide.
        return R.string.feature___search___label___sort.resToStringNN(context) +
                ": " + this + "\n" + guide
    }
    
}
