/*
 * Shows the question of each Faq as the title of a FaqRow, and reports zero rows when the list is
 * null. As with the string adapter, a row and its background are made only when there is no view
 * to reuse; otherwise the given view is kept and only its title changes.
 */
package com.main.pages.support.faq.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.R
import com.main.devutilities.ImageLoader
import com.main.models.faq.Faq
import com.main.pages.support.faq.views.FaqRow

class FaqCategoryAdapter(private val mContext: Context, val list: List<Faq>?) : BaseAdapter() {
    override fun getCount(): Int {
        return list?.size ?: 0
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

        // A null list or an out-of-range position gives a null faq, so the title is set to null
        // rather than throwing.
        val faq = list?.getOrNull(position)

        (convertView as? FaqRow)?.let { it.bindingOrNull?.title?.text = faq?.question }

        return convertView!!
    }

    override fun getViewTypeCount(): Int {
        return 1
    }
}
