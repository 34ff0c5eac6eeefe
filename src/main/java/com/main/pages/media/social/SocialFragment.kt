/*
 * Shows a list of social-media rows, one per entry of SocialMedia.list, where tapping a row opens
 * that entry's link through a view intent. The row builders are created once with the fragment.
 * onAfterViews then wraps them in an adapter, sets the list's top padding and attaches the
 * adapter.
 */
package com.main.pages.media.social

import android.content.Intent
import android.net.Uri
import android.view.View

import com.main.R
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.ManageSubFragmentBinding
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.pages.BaseFragment
import com.main.pages.account.manage.views.ManageRowBuilder

class SocialFragment : BaseFragment<ManageSubFragmentBinding>(R.layout.manage_sub_fragment) {

    override val TAG = "Social page"

    private var adapter: GroupieRecyclerViewAdapter? = null
    /**
     * Built when the fragment is constructed; each row's action captures its own entry's link.
     */
    private val menuItems: List<GroupieItemBuilder> = SocialMedia.list.map { media ->
        ManageRowBuilder (
            titleRes = media.title,
            contentRes = media.content,
            drawable = media.drawable,
            action = {
                navigateToLink(media.link)
            }
        )
    }

    private fun navigateToLink(webLink:String?){
        // Any exception thrown while starting the activity, such as when no app handles the
        // intent, is only printed.
        try {
            val webpage: Uri? = webLink?.let { Uri.parse(it) }
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // Does nothing when the fragment has no context.
            context?.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun bind(view: View): ManageSubFragmentBinding = ManageSubFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()
        // set list
        adapter = context?.let { GroupieRecyclerViewAdapter(it,menuItems) }
        binding.menuRecyclerView.also {
            // Only the top padding becomes 8 dp in pixels; the other sides keep their values.
            val padding = 8F.dpToPxOrZero(context)
            it.setPadding(it.paddingLeft, padding, it.paddingRight, it.paddingBottom)
        }.adapter = adapter
    }
}
