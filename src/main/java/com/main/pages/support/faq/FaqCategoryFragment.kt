/*
 * Lists the FAQ entries of one category and opens a tapped entry as an HTML page. The title and
 * the list both live in the arguments Bundle: create puts in the title, and setFaqs must add the
 * list afterwards and before the views are built, because onAfterViews reads both from there. A
 * tap turns the entry's question and answer into HTML and pushes an HtmlViewFragment into
 * fragmentPlaceholder.
 */
package com.main.pages.support.faq

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.main.R
import com.main.databinding.FaqCategoryFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColor
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.models.faq.Faq
import com.main.pages.BaseFragment
import com.main.pages.support.faq.adapters.FaqCategoryAdapter
import com.main.views.htmlview.HtmlViewFragment
import java.util.ArrayList

class FaqCategoryFragment :
        BaseFragment<FaqCategoryFragmentBinding>(R.layout.faq_category_fragment) {
    private var adapter: FaqCategoryAdapter? = null
    // Kept in the arguments, so a fragment the system recreates gets its list back.
    @Suppress("UNCHECKED_CAST")
    private val faqs get() = arguments?.getSerializable("ARG_FAQS") as? ArrayList<Faq>

    override fun bind(view: View): FaqCategoryFragmentBinding =
            FaqCategoryFragmentBinding.bind(view)

    override val scrollableContent: View?
        get() = bindingOrNull?.list

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)
        stopProgress()
        binding.toolbar.setTitle(arguments?.getString("ARG_TITLE"))

        // With no context, no adapter is built and the list stays empty; a missing list in the
        // arguments reaches the adapter as null.
        adapter = context?.let { FaqCategoryAdapter(it, faqs) }
        binding.list.adapter = adapter
        binding.list.setDivider(
                R.color.cloud_large.resToColor(context)?.let {
                    ColorDrawable(it)
                }
        )
        binding.list.dividerHeight = 1
        binding.list.setOnItemClickListener { _, _, position, _ ->
            onListItemClick(position)
        }
    }

    fun setFaqs(faqs: ArrayList<Faq>?) {
        // Writes into the Bundle that create attached; on a fragment without arguments the safe
        // call makes this a no-op.
        arguments?.putSerializable("ARG_FAQS", faqs)
    }

    private fun onListItemClick(position: Int) {
        // When InputCoordinator reports input as not clickable, the tap is ignored.
        if (InputCoordinator.isClickable) {
            val faq = adapter?.list?.get(position)
            // Each newline in the answer becomes a break, so question "Q" with answer "a\nb" gives
            // "<h2>Q</h2>a<br>b".
            val htmlString =
                    "<h2>" +
                            (faq?.question) +
                            "</h2>" +
                            faq?.answer?.replace("(\n)".toRegex(), "<br>")
            val htmlViewFragment = HtmlViewFragment.create(htmlString)
            activity?.asBaseFragmentActivity()?.beginTransactionTo(
                    htmlViewFragment, R.id.fragmentPlaceholder
            )
        }
    }

    companion object {
        fun create(title: String?): FaqCategoryFragment {
            val fragment = FaqCategoryFragment()
            val args = Bundle()
            args.putString(
                    "ARG_TITLE", title
            )
            fragment.arguments = args
            return fragment
        }
    }
}
