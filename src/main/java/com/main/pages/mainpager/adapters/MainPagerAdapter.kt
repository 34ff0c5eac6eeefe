/*
 * Supplies the five pages of a ViewPager2, building each fragment on demand from its position.
 * Each created fragment is also kept through a weak reference, so getFragment can return the live
 * page without keeping it in memory. getFragment returns null until createFragment has run for
 * that position, or after the fragment has been collected.
 */
package com.main.pages.mainpager.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.main.devutilities.extensions.toWeakReference
import com.main.pages.BaseFragment
import com.main.pages.account.manage.ManageFragment
import com.main.pages.feature.match.MatchFragment
import com.main.pages.feature.messages.MessagesFragment
import com.main.pages.feature.relationrx.RelationRxFragment
import com.main.pages.feature.search.SearchFragment
import java.lang.ref.WeakReference
import java.util.HashMap

class MainPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Keyed by page position. A recreated position overwrites its old entry.
     */
    private var fragments: HashMap<Int, WeakReference<BaseFragment<*>>> = HashMap()
    override fun getItemCount(): Int {
        // Fixed page count. Positions 0 to 3 have their own branches below, and 4 falls to the
        // else branch.
        return 5
    }

    fun getFragment(position: Int): BaseFragment<*>? {
        return fragments[position]?.get()
    }

    override fun createFragment(position: Int): Fragment {
        // Any position outside 0 to 3 gets a ManageFragment. Every fragment receives its own
        // position.
        val fragment=when(position){
            0 ->MatchFragment(position)
            1 ->
                SearchFragment(position)
            2 ->
                RelationRxFragment(position)
            3 ->
                MessagesFragment(position)
            else ->
                ManageFragment(position)
        }
        fragments[position]=fragment.toWeakReference()
        return fragment
    }
}
