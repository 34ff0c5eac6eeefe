package com.main.pages.mainpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.main.R
import com.main.activities.main.views.MainBottomMenu
import com.main.databinding.MainPagerFragmentBinding
import com.main.interfaces.ScrollToTopInterface
import com.main.pages.BaseFragment
import com.main.pages.mainpager.adapters.MainPagerAdapter

/** The main screen: the five tab pages and the bottom menu that switches them. */
class MainPagerFragment : BaseFragment<MainPagerFragmentBinding>(R.layout.main_pager_fragment) {

    override val TAG = "main_pager"

    private var adapter: MainPagerAdapter? = null
    private val pageChangeListeners = ArrayList<IMainPagerFragment>()

    val bottomMenu: MainBottomMenu?
        get() = bindingOrNull?.bottomNavigation

    val pageIndex: Int
        get() = bindingOrNull?.mainViewPager?.currentItem ?: -1

    /** The page in front. */
    val current: BaseFragment<*>?
        get() = getCurrentFragmentAtPos(pageIndex)

    /** The bottom menu id of the page in front; setting it selects that tab. */
    var selectedItem: Int
        get() = bottomMenu?.selectedItemId ?: R.id.match
        @JvmName("selectItem") set(value) = setSelectedItem(value)

    override fun bind(contentView: View) = MainPagerFragmentBinding.bind(contentView)

    override fun onAfterViews() {
        adapter = MainPagerAdapter(this)
        binding.mainViewPager.isUserInputEnabled = false
        binding.mainViewPager.adapter = adapter
        binding.mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
        binding.bottomNavigation.setup()
    }

    override fun onDestroyView() {
        pageChangeListeners.clear()
        adapter = null
        super.onDestroyView()
    }

    fun setSelectedItem(id: Int) {
        bottomMenu?.selectedItemId = id
    }

    /** Shows the page; picking the page in front again scrolls its content to the top. */
    fun selectPage(pageIndex: Int, scrollContents: Boolean) {
        val pager = bindingOrNull?.mainViewPager ?: return
        if (scrollContents && pager.currentItem == pageIndex) {
            (current as? ScrollToTopInterface)?.scrollToTop()
        } else {
            pager.setCurrentItem(pageIndex, false)
        }
    }

    /**
     * A page the adapter made, or, once the pager's view was made again (back from a page that
     * replaced it), the page the fragment state adapter restored under its "f" + position tag.
     */
    fun getCurrentFragmentAtPos(pos: Int): BaseFragment<*>? =
        adapter?.getFragment(pos) ?: bindingOrNull?.let { childFragmentManager.findFragmentByTag("f$pos") as? BaseFragment<*> }

    /** The listener's onPageVisible runs each time the pager selects its page. */
    fun addPageChangeListener(listener: IMainPagerFragment) {
        if (listener !in pageChangeListeners) pageChangeListeners.add(listener)
    }

    private fun onPageChanged(position: Int) {
        for (index in 0 until (adapter?.itemCount ?: 0)) {
            getCurrentFragmentAtPos(index)?.takeIf { it.isAdded }?.setUserVisibleHint(index == position)
        }
        pageChangeListeners.filter { it.mainPagerAdapterPosition == position }.forEach { it.onPageVisible() }
    }
}
