/*
 * Shows a menu of media content entries in a RecyclerView, where each row opens its page with a
 * fragment transaction in MainActivity. onAfterViews builds the adapter from getMenuItems, then
 * pads the list and attaches the adapter. The success-story row appears only when the server
 * config flag is set at the moment the list is built.
 */
package com.main.pages.media

import android.view.View
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.ServerConfig
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.ManageSubFragmentBinding
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.pages.BaseFragment
import com.main.pages.account.manage.views.ManageRowBuilder
import com.main.pages.media.news.NewsFragment
import com.main.pages.media.social.SocialFragment
import com.main.pages.webview.WebViewFragment
import java.util.ArrayList

class MediaFragment:BaseFragment<ManageSubFragmentBinding>(
    R.layout.manage_sub_fragment) {
    override val TAG="Media page"

    /**
     * Stays null until setupAdapter runs, and also stays null when the fragment has no context at
     * that time.
     */
    private var adapter:GroupieRecyclerViewAdapter?=null

    override fun bind(view: View): ManageSubFragmentBinding = ManageSubFragmentBinding.bind(view)


    /**
     * Rows are added in display order, so the list has four rows with the success row first, or
     * three rows without it.
     */
    private fun getMenuItems():ArrayList<GroupieItemBuilder>{

        val items:ArrayList<GroupieItemBuilder> = arrayListOf()

        // The flag is read once per build, so a later config change does not alter a list that is
        // already shown.
        if(showSuccess==true){
            items.add(
                ManageRowBuilder(
                    titleRes = R.string.content___success___title,
                    contentRes = R.string.content___success___content,
                    drawable = R.drawable.ic_page_content_success,
                    action = {
                        navigateTo(WebViewFragment.create(R.string.content___success___title,"/success-story"))
                    }
                )
            )
        }
        items.add(
            ManageRowBuilder(
                titleRes = R.string.content___blog___title,
                contentRes = R.string.content___blog___content,
                drawable = R.drawable.ic_page_content_blog,
                action = {
                    navigateTo(WebViewFragment.create(R.string.content___blog___title,"/blog"))
                }
            )
        )
        items.add(
            ManageRowBuilder(
                titleRes = R.string.content___social___title,
                contentRes = R.string.content___social___content,
                drawable = R.drawable.ic_page_content_social,
                action = {
                    navigateTo(SocialFragment())
                }
            )
        )
        items.add(
            ManageRowBuilder(
                titleRes = R.string.content___news___title,
                contentRes = R.string.content___news___content,
                drawable = R.drawable.ic_page_content_news,
                action = {
                    navigateTo(NewsFragment())
                }
            )
        )

        return items
    }

    /**
     * Reads ServerConfig again on every access; nothing is cached here.
     */
    private val showSuccess:Boolean get() = ServerConfig.contentSuccessVisible
    /**
     * If the context is null or not a MainActivity, the cast yields null and the row tap does
     * nothing.
     */
    private fun navigateTo(fragment:BaseFragment<*>){
       (context as? MainActivity)?.beginTransactionTo(fragment,R.id.fragmentPlaceholder)
    }

    override fun onAfterViews() {
        stopProgress()
        // The adapter must exist before the block below assigns it to the list, or the list would
        // get null.
        setupAdapter()

        binding.apply {
            menuRecyclerView.apply {
                // Only the top padding is replaced, with 8dp converted to pixels for this context.
                // The other three sides keep their current values.
                setPadding(
                    paddingLeft,
                    8f.dpToPxOrZero(this@MediaFragment.context),
                    paddingRight,
                    paddingBottom,
                )
                // Inside apply, the bare adapter name is the RecyclerView property, so the
                // qualified this is what reads the fragment's field.
                adapter=this@MediaFragment.adapter
            }
        }
    }

    private fun setupAdapter() {
        // With no context the adapter stays null, and the list is then shown empty.
        adapter= context?.let { GroupieRecyclerViewAdapter(it,getMenuItems()) }
    }

}
