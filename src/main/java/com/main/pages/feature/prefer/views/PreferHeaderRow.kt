/*
 * Shows a preference list header with a title and optional content text. The Builder holds both
 * strings and creates the row. onBindView casts the bound builder back to that Builder and copies
 * the strings into the two text views.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferHeaderRowBinding
import java.io.Serializable

class PreferHeaderRow constructor(context: Context) :
    GroupieItem<PreferHeaderRowBinding>(context) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): PreferHeaderRowBinding {
        return PreferHeaderRowBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onBindView(
        builder: GroupieItemBuilder, position: Int,
    ) {
        // Any other builder type passed here throws ClassCastException.
        val titleBuilder = builder as Builder
        binding.progressRowTitle.text = titleBuilder.title
        binding.progressRowContent.text = titleBuilder.content
    }

    class Builder(
        val title: String,
        val content: String?,
    ) : GroupieItemBuilder(), Serializable {
        companion object {
            /**
             * A fixed id stops Java serialization from deriving one from the class shape, which
             * would change whenever the class changes.
             */
            private const val serialVersionUID = 5126845795481354806L
        }

        override val layoutRes = R.layout.prefer_header_row

        override fun createView(context: Context): GroupieItem<*> {
            return PreferHeaderRow(context)
        }
    }
}
