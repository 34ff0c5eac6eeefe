/*
 * Shows either HTML passed in the arguments or a support page loaded through SupportController,
 * and both go through the markdown view. Given HTML wins. Otherwise the page name in lower case is
 * the request path and the source of the cache key. A failed load falls back to the cached copy
 * for that key, then to the offline empty view for network errors.
 */
package com.main.views.htmlview

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.main.R
import com.main.components.emtpyview.CEmptyView
import com.main.components.emtpyview.setupAsOffline
import com.main.databinding.FragmentHtmlPageBinding
import com.main.enums.SupportPage
import com.main.models.CacheString
import com.main.pages.BaseFragment
import com.main.pages.support.controllers.SupportController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.chromium.net.NetworkException

/**
 * Shows an HTML page: the given HTML, or a support page (terms, privacy, safety), markdown fetched
 * from the backend at /support/ and the page's name in lower case.
 */
class HtmlViewFragment : BaseFragment<FragmentHtmlPageBinding>(R.layout.fragment_html_page) {
    companion object {
        private const val ARG_HTML = "ARG_HTML"
        private const val ARG_SUPPORT_PAGE = "ARG_SUPPORT_PAGE"

        fun create(supportPage: SupportPage, isModal: Boolean = true): HtmlViewFragment =
            HtmlViewFragment().apply {
                // The page is stored as a Serializable and read back in onAfterViews with a safe
                // cast.
                arguments = Bundle().apply { putSerializable(ARG_SUPPORT_PAGE, supportPage) }
            }

        fun create(html: String): HtmlViewFragment =
            HtmlViewFragment().apply {
                arguments = Bundle().apply { putString(ARG_HTML, html) }
            }
    }

    private val supportController = SupportController()

    override fun bind(contentView: View): FragmentHtmlPageBinding = FragmentHtmlPageBinding.bind(contentView)

    override fun onAfterViews() {
        arguments?.getString(ARG_HTML)?.let {
            show(it)
            return
        }
        // With no arguments or no page, nothing is loaded and the view stays empty.
        val page = arguments?.getSerializable(ARG_SUPPORT_PAGE) as? SupportPage ?: return
        // For example, a page named TERMS gives the path terms.
        val path = page.name.lowercase()
        val cacheKey = supportController.getCacheKey(path)
        startProgress()
        supportController.getSupportPageObservable(path, cacheKey)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                stopProgress()
                // The emitted value is ignored; the content is read back from the controller, and
                // nothing is shown if the controller holds none.
                supportController.getSupportPageContent()?.let { show(it) }
            }, { throwable ->
                stopProgress()
                // as the news and FAQ pages: the copy kept from the last load, else the offline state
                val cached = CacheString.load(cacheKey)
                if (cached != null) {
                    show(cached)
                } else if (throwable is NetworkException) {
                    binding.root.requireViewById<CEmptyView>(R.id.emptyView).apply {
                        setupAsOffline()
                        visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun show(html: String) {
        binding.markDownView.setMarkdown(html)
        binding.markDownView.movementMethod = LinkMovementMethod.getInstance()
    }
}
