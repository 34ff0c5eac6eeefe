/*
 * Shows the debug menu as a flat list built from folding sections. onAfterViews first draws from
 * the cached menu data with the test flag off. It draws again when TestController.getTest answers,
 * or again with the flag off if that call fails. refreshPage asks DebugMenuGenerator for the
 * sections, based on the signed-in user and the sender id. showRows then flattens them, adding a
 * section's children only while its key is in expanded. A header tap toggles that key and rebuilds
 * the whole adapter, so which sections are open survives each refresh while the sections
 * themselves are replaced.
 */
package com.main.pages.debugmenu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.main.R
import com.main.controllers.test.TestController
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.databinding.DebugMenuFragmentBinding
import com.main.devutilities.extensions.bindToLifecycle
import com.main.models.test.DebugMenuData
import com.main.pages.BaseFragment
import com.main.pages.debugmenu.datagenerator.DebugMenuGenerator
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.stores.UserStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** The debug menu of test builds: folding sections of settings and actions against the test backend. */
class DebugMenuFragment : BaseFragment<DebugMenuFragmentBinding>(R.layout.debug_menu_fragment) {

    override val TAG: String = "DebugMenu"

    /** The account the notification rows send as; the signed-in user when null. */
    var senderId: Long? = null

    /**
     * Holds the cached copy until getTest answers; a failed call keeps whatever was there.
     */
    private var menuData: DebugMenuData? = null
    private var sections: List<SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder>> = emptyList()
    private val expanded = HashSet<String>()

    override fun bind(view: View): DebugMenuFragmentBinding = DebugMenuFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()
        binding.menuDevRecyclerView.layoutManager = LinearLayoutManager(context)
        menuData = TestController.readCachedDebugMenu()
        // Draws at once from the cache, before the test backend has answered.
        refreshPage(false, null)
        TestController.getTest()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe({ (isTest, data, user) ->
                menuData = data
                refreshPage(isTest, user)
            }, { refreshPage(false, null) })
    }

    /** Builds the sections again for the test backend's state and the user dump. */
    fun refreshPage(isTest: Boolean, userDump: String?) {
        // Nothing is built once the fragment has no context, for example after it is detached.
        val context = context ?: return
        val user = UserStore.instance.user
        sections = DebugMenuGenerator.generateRows(
            context,
            userDump,
            menuData,
            senderId ?: user?.id,
            user != null,
            user?.membership?.is_upgradable == true,
            isTest,
        )
        showRows()
    }

    private fun showRows() {
        val rows = ArrayList<GroupieItemBuilder>()
        sections.forEach { section ->
            val header = section.header
            // The open flag is set again on every pass, because the fragment's expanded set, not
            // the builder, is what lasts across rebuilds.
            header.isExpanded = header.sectionKey in expanded
            // A tap removes the key if it was there, or adds it if not, then redraws; tapping an
            // open section drops its children from the list.
            header.onClick = {
                if (!expanded.remove(header.sectionKey)) expanded.add(header.sectionKey)
                showRows()
            }
            rows.add(header)
            if (header.isExpanded) rows.addAll(section.children)
        }
        // A new adapter replaces the old one on each call rather than diffing it; bindingOrNull
        // and the context check skip the update once the view is gone.
        bindingOrNull?.menuDevRecyclerView?.adapter = context?.let { GroupieRecyclerViewAdapter(it, rows) }
    }
}
