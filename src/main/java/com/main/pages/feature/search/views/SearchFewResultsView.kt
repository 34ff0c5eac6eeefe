/*
 * Inflates its own binding and, once its views exist, points the call-to-action button at the
 * preference navigation that onActionClicked performs.
 */
package com.main.pages.feature.search.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.controllers.Router
import com.main.databinding.SearchFewResultsViewBinding
import com.main.views.bindingviews.LinearLayoutViewBind

/** Trailing search item for a short result list; its button opens the search preferences. */
class SearchFewResultsView(context: Context) : LinearLayoutViewBind<SearchFewResultsViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        SearchFewResultsViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onAfterViews() {
        binding.preferCTAButton.setOnClickListener { onActionClicked() }
    }

    /**
     * Public, so the same navigation can run without the button being pressed.
     */
    fun onActionClicked() = Router.navigateToPrefer(context)
}
