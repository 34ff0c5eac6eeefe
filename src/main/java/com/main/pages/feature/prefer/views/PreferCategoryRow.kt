/*
 * A row that shows an optional headline above a nested list of preference rows. Binding stores the
 * Builder, sets the title, and fills detailsContainer with the builder's children. The container
 * adapter is created on the first bind and reused afterwards: its items are replaced and it is
 * notified of the change.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieViewGroupAdapter
import com.main.databinding.PreferCategoryRowBinding
import com.main.devutilities.extensions.setTextOrGone
import java.io.Serializable

class PreferCategoryRow(context: Context) : GroupieItem<PreferCategoryRowBinding>(context) {
    class Builder(
        val title: String?,
        private val categoryKey: String?,
        val children: ArrayList<PreferRowBuilder>,
    ) : GroupieItemBuilder(), Serializable {
        override val layoutRes: Int = R.layout.prefer_category_row
        override fun createView(context: Context): GroupieItem<*> = PreferCategoryRow(context)

        companion object {
            // A fixed serialVersionUID keeps serialized builders readable as long as this value
            // stays the same.
            private const val serialVersionUID: Long = 2414984937826632603L
        }
    }

    private var adapter: GroupieViewGroupAdapter? = null

    private var data: Builder? = null

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PreferCategoryRowBinding {
        return PreferCategoryRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Turning off clipping lets child views draw outside this row's bounds.
        clipChildren = false
        data = builder as Builder
        setup(builder.title)
    }

    // Setup
    private fun setup(title: String?) {
        binding.apply {
            headlineTextView.setTextOrGone(title)
        }

        populateListData()
    }

    private fun populateListData() {
        // Reusing the adapter avoids building a second adapter on the same container each time the
        // row is rebound.
        if (adapter != null) {
            adapter?.apply {
                // The children are copied into a new list of the base type because
                // ArrayList<PreferRowBuilder> is not an ArrayList<GroupieItemBuilder> in Kotlin.
                items = this@PreferCategoryRow.data?.children?.let { ArrayList<GroupieItemBuilder>(it) }
                notifyDataSetChanged()
            }
        } else {
            // When this first bind has no children, the adapter is created with null items.
            adapter = GroupieViewGroupAdapter(
                context = context ?: return,
                items = data?.children?.let { ArrayList<GroupieItemBuilder>(it) },
                view = binding.detailsContainer
            )
        }
    }
}
