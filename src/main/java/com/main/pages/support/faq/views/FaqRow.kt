/*
 * Supplies the generated binding's inflater for a LinearLayout-based FAQ list row.
 */
package com.main.pages.support.faq.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.main.databinding.ViewFaqListItemBinding
import com.main.views.bindingviews.LinearLayoutViewBind

class FaqRow(context: Context) : LinearLayoutViewBind<ViewFaqListItemBinding>(context) {
    /**
     * Forwards all three arguments unchanged, so whether the layout attaches to parent follows the
     * caller's flag.
     */
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ViewFaqListItemBinding = ViewFaqListItemBinding.inflate(layoutInflater, parent, attachToParent)
}
