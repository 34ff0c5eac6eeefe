/*
 * Shows the support menu as a list of rows, each opening a support page in the main activity's
 * fragment placeholder. When the views are ready, onAfterViews sets the toolbar title, stops the
 * progress indicator, builds a GroupieRecyclerViewAdapter from the six row builders and attaches
 * it to the recycler view. Each row's click lambda passes a newly built fragment to navigateTo, so
 * every tap creates a fresh destination instance.
 */
package com.main.pages.support

import android.view.View

import com.main.R
import com.main.activities.main.MainActivity
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.ManageSubFragmentBinding
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.enums.SupportPage
import com.main.pages.BaseFragment
import com.main.pages.account.manage.views.ManageRowBuilder
import com.main.pages.support.bug.BugFragment
import com.main.pages.support.contactus.ContactUsFragment
import com.main.pages.support.faq.FaqFragment
import com.main.views.htmlview.HtmlViewFragment

class SupportFragment : BaseFragment<ManageSubFragmentBinding>(R.layout.manage_sub_fragment) {

    override val TAG = "Support Page"

    /**
     * Stays null if the fragment has no context when onAfterViews runs; the recycler view is then
     * given a null adapter and shows no rows.
     */
    private var adapter: GroupieRecyclerViewAdapter? = null

    /**
     * Rows appear in this list's order: FAQ, contact, bug report, then three HTML pages for
     * safety, rules (the Terms page) and privacy.
     */
    private fun getMenuItems(): ArrayList<GroupieItemBuilder> {
        return arrayListOf(
            ManageRowBuilder(null, R.string.support___faq___title, R.string.support___faq___content, null, false, R.drawable.ic_page_support_faq) {
                navigateTo(FaqFragment())
            },
            ManageRowBuilder(null, R.string.support___contact___title, R.string.support___contact___content__reference, null, false, R.drawable.ic_page_support_contact) {
                navigateTo(ContactUsFragment())
            },
            ManageRowBuilder(null, R.string.support___bug___title, R.string.support___bug___content, null, false, R.drawable.ic_page_support_bug) {
                navigateTo(BugFragment())
            },
            ManageRowBuilder(null, R.string.support___safety___title, R.string.support___safety___content, null, false, R.drawable.ic_page_support_safety) {
                navigateTo(HtmlViewFragment.create(SupportPage.Safety))
            },
            ManageRowBuilder(null, R.string.support___rules___title, R.string.support___rules___content, null, false, R.drawable.ic_page_support_rules) {
                navigateTo(HtmlViewFragment.create(SupportPage.Terms))
            },
            ManageRowBuilder(null, R.string.support___privacy___title, R.string.support___privacy___content, null, false, R.drawable.ic_page_support_privacy) { navigateTo(HtmlViewFragment.create(SupportPage.Privacy)) }
        )
    }

    /**
     * If the context is not a MainActivity, the safe cast turns the tap into a no-op. Otherwise
     * the fragment goes to beginTransactionTo together with the placeholder container id.
     */
    private fun navigateTo(fragment: BaseFragment<*>) {
        (context as? MainActivity)?.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }

    override fun bind(view: View): ManageSubFragmentBinding {
        return ManageSubFragmentBinding.bind(view)
    }

    override fun onAfterViews() {
        binding.toolbar.setTitle(R.string.account___support___title)
        stopProgress()
        adapter = context?.let { GroupieRecyclerViewAdapter(it, getMenuItems()) }
        // Only the top padding changes, to 8 dp converted to pixels, while left, right and bottom
        // keep their current values.
        binding.menuRecyclerView.setPadding(
            binding.menuRecyclerView.paddingLeft,
            8f.dpToPxOrZero(context),
            binding.menuRecyclerView.paddingRight,
            binding.menuRecyclerView.paddingBottom
        )
        binding.menuRecyclerView.adapter = adapter
    }
}
