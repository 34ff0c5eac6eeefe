/*
 * Shows each string of the list as the title of a FaqRow in a list view. A row and its background
 * are made only when there is no view to reuse. A reused row only gets its title changed, so it
 * keeps the background it was given when it was made.
 */
package com.main.pages.support.faq.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.R
import com.main.devutilities.ImageLoader
import com.main.pages.support.faq.views.FaqRow

class FaqAdapter(private val mContext: Context, val list: List<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = FaqRow(mContext).apply {
                bindingOrNull?.container?.background = ImageLoader.getDrawable(mContext, R.drawable.ccs_transparent_white)
            }
        }

        // getOrNull gives null instead of throwing when position is outside the list, so the title
        // is set to null.
        val text = list.getOrNull(position)

        (convertView as? FaqRow)?.let {
            it.bindingOrNull?.title?.text = text
        }

        return convertView!!
    }

    override fun getViewTypeCount(): Int {
        return 1
    }
}
