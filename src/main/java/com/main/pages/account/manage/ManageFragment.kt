/*
 * A fragment that shows account-management entries as a RecyclerView list built from UserStore
 * state: a header, an optional checkout widget, an optional boost widget, and rows for prefer,
 * feed, media, support and settings. onAfterViews subscribes to three local broadcasts and creates
 * the adapter. Later changes either rebuild the whole list or find one item by its type, change it
 * in place and notify only its position. onResume starts a coroutine that collects badge counts
 * into the header and settings row. Row taps replace the content of fragmentPlaceholder with a new
 * fragment.
 */
package com.main.pages.account.manage

import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.main.R
import com.main.apis.models.BadgesModel
import com.main.custom.groupie.GroupieItemBuilder
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.ManageFragmentBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.extensions.observeLocalBroadcasts
import com.main.devutilities.extensions.resToString
import com.main.interfaces.ScrollToTopInterface
import com.main.pages.BaseFragment
import com.main.pages.account.manage.views.ManageHeaderBuilder
import com.main.pages.account.manage.views.ManageRowBuilder
import com.main.pages.account.manage.views.ManageWidgetBuilder
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.mainpager.IMainPagerFragment
import com.main.pages.mainpager.applyPagerPosition
import com.main.pages.mainpager.pagerPositionFromArguments
import com.main.pages.media.MediaFragment
import com.main.pages.settings.SettingsFragment
import com.main.pages.support.SupportFragment
import com.main.stores.UserStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.collect

class ManageFragment : BaseFragment<ManageFragmentBinding>, IMainPagerFragment, ScrollToTopInterface {
    /**
     * The position is passed to applyPagerPosition, and mainPagerAdapterPosition reads it back
     * through pagerPositionFromArguments rather than from a field, so the no-argument constructor
     * yields whatever pagerPositionFromArguments returns.
     */
    constructor(mainPagerAdapterPosition: Int?) : super(R.layout.manage_fragment) {
        applyPagerPosition(mainPagerAdapterPosition)
    }

    constructor() : super(R.layout.manage_fragment)

    override val mainPagerAdapterPosition: Int?
        get() = pagerPositionFromArguments()

    /**
     * Does nothing when the fragment has no context, so a tap after detaching navigates nowhere.
     */
    private fun navigateTo(fragment: BaseFragment<*>) {
        context
            ?.asBaseFragmentActivity()
            ?.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }
    
    /**
     * Stays null until onAfterViews runs; every update method reaches the items through it, so an
     * update that comes earlier finds nothing and returns.
     */
    private var adapter: GroupieRecyclerViewAdapter? = null
    
    /**
     * The header always comes first, but the checkout and boost widgets are conditional, so the
     * index of each later row shifts; this is why the update methods search by type instead of
     * using fixed positions.
     */
    private fun getMenuItems(): ArrayList<GroupieItemBuilder> {
        val badges = UserStore.instance.badges
        val user = UserStore.instance.user
        
        return ArrayList<GroupieItemBuilder>().apply {
            // header
            add(
                ManageHeaderBuilder(
                    userName = user?.account?.name,
                    count = badges.edit
                )
            )
            
            // checkout
            if (CheckoutFragment.shouldShowWidgetRandom()) {
                // The condition is checked only when the list is built, so the widget can appear
                // or vanish only on a full rebuild.
                add(
                    ManageWidgetBuilder(
                        "checkout",
                        true,
                        false
                    )
                )
            }
            
            // boost
            if (user?.boost?.promote_boost == true)
                // promote_boost must be exactly true; a null user, boost or flag leaves the widget
                // out.
                add(
                    ManageWidgetBuilder(
                        "boost",
                        true,
                        true
                    )
                )
            
            // prefer
            add(
                ManageRowBuilder(
                    type = "prefer",
                    titleRes = R.string.account___prefer___title,
                    statusString = getPreferContentText(),
                    gradientCTA = UserStore.instance.user?.prefer.let { prefer ->
                        if (prefer == null) false else prefer.count_filled < prefer.count_min
                    },
                    drawable = R.drawable.ic_page_feature_prefer,
                    action = { openPrefer() }
                )
            )
            
            // feed
            add(
                ManageRowBuilder(
                    titleRes = R.string.feature___feed___title,
                    contentRes = R.string.feature___feed___subtitle,
                    drawable = R.drawable.ic_page_feature_feed,
                    action = { openFeed() }
                )
            )
            
            // media
            add(
                ManageRowBuilder(
                    titleRes = R.string.account___content___title,
                    contentRes = R.string.account___content___content,
                    drawable = R.drawable.ic_page_account_content,
                    action = { openMedia() }
                )
            )
            
            // support
            add(
                ManageRowBuilder(
                    titleRes = R.string.account___support___title,
                    contentRes = R.string.account___support___content,
                    drawable = R.drawable.ic_page_account_support,
                    action = { openSupport() }
                )
            )
            
            // settings
            add(
                ManageRowBuilder(
                    type = "settings",
                    titleRes = R.string.account___settings___title,
                    contentRes = R.string.account___settings___content,
                    drawable = R.drawable.ic_page_account_settings,
                    count = badges.settings,
                    action = { openSettings() }
                )
            )
        }
    }
    
    /**
     * Picks one of three texts. With count_min 5: count_filled 0 gives the bold empty text, 3
     * gives the bold few text, and 5 or more gives the plain default. If count_min is 1 or less,
     * the range 1 until count_min is empty, so any positive count gets the default.
     */
    private fun getPreferContentText(): SpannableStringBuilder {
        val user = UserStore.instance.user
        if (user == null)
            return SpannableStringBuilder(R.string.account___prefer___content__default.resToString(context))
        
        val prefer = user.prefer
        if (prefer == null)
            return SpannableStringBuilder(R.string.account___prefer___content__default.resToString(context))
        
        val spannableStringBuilder = SpannableStringBuilder()
        
        if (prefer.count_filled == 0) {
            val span = StyleSpan(Typeface.BOLD)
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(
                R.string.account___prefer___content__empty.resToString(
                    context
                )
            )
            // The builder starts empty, so start is 0 and the bold span covers exactly the
            // appended text.
            spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        else if (prefer.count_filled in 1 until prefer.count_min) {
            val span = StyleSpan(Typeface.BOLD)
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(
                R.string.account___prefer___content__few.resToString(
                    context
                )
            )
            spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        else {
            spannableStringBuilder.append(
                R.string.account___prefer___content__default.resToString(
                    context
                )
            )
        }
        
        return spannableStringBuilder
    }

    /**
     * A full rebuild is the only path that can add or remove the conditional widgets.
     */
    private fun refreshMenuItems(intent: Intent) {
        updateMenuListItems()
    }
    private fun refreshUserName(intent: Intent) {
        updateName(UserStore.instance.user?.account?.name)
    }
    private fun refreshPreferRow(intent: Intent) {
        updatePreferRow()
    }
    
    /**
     * Each emission patches two existing items; each patch notifies only when its count actually
     * changed.
     */
    private fun onBadgesChanged(badges: BadgesModel) {
        updateSettingsBadge(badges.settings)
        updateEditBadge(badges.edit)
    }
    
    private fun openPrefer() { navigateTo(PreferFragment()) }
    private fun openFeed() { navigateTo(FeedFragment()) }
    private fun openMedia() { navigateTo(MediaFragment()) }
    private fun openSupport() { navigateTo(SupportFragment()) }
    private fun openSettings() { navigateTo(SettingsFragment()) }

    override fun bind(view: View) = ManageFragmentBinding.bind(view)

    override fun onAfterViews() {
        // Each subscription is tied to the fragment lifecycle and starts before the adapter
        // exists, so an event arriving in that gap finds no items to update.
        context?.observeLocalBroadcasts("account_manage_update_list")
            ?.bindToLifecycle(this)
            ?.subscribe { intent ->
                refreshMenuItems(intent)
            }
        context?.observeLocalBroadcasts("account_manage_update_user_name")
            ?.bindToLifecycle(this)
            ?.subscribe { intent ->
                refreshUserName(intent)
            }
        context?.observeLocalBroadcasts("prefer_count_updated")
            ?.bindToLifecycle(this)
            ?.subscribe { intent ->
                refreshPreferRow(intent)
            }

        adapter = context?.let { context ->
            GroupieRecyclerViewAdapter(context, getMenuItems())
        }
        // Turning off change animations makes notifyItemChanged rebind the row in place without
        // the default crossfade.
        binding.menuRecyclerView.adapter = adapter
        (binding.menuRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun onPageVisible() {
    }

    private var badgeJob: Job? = null

    override fun onResume() {
        super.onResume()
        // Badge values are applied to rows already in the adapter. The collector runs until the
        // next resume replaces it or lifecycleScope is cancelled.
        badgeJob?.cancel()
        badgeJob = lifecycleScope.launch {
            UserStore.instance.badgeStream.collect {
                // lifecycleScope runs on the main dispatcher, so these adapter changes happen on
                // the UI thread.
                onBadgesChanged(it)
            }
        }
    }
    
    // scroll to top
    
    override fun scrollToTop() {
        // Posting defers the scroll until the view's pending layout work has run.
        binding.menuRecyclerView.post {
            scrollRecyclerToTop()
        }
    }

    private fun scrollRecyclerToTop() {
        binding.menuRecyclerView.scrollToPosition(0)
    }
    
    // updateUI
    private fun updateEditBadge(newCount: Int) {
        // The header is matched by class, not by type string. Example: stored count 2 and newCount
        // 2 returns early; newCount 3 stores 3 and rebinds only that position.
        val entry = adapter?.items?.withIndex()?.find {
            it.value is ManageHeaderBuilder
        }
        if (entry == null)
            return
        val header = entry.value as ManageHeaderBuilder
        if (header.count == newCount)
            return
        header.count = newCount
        adapter?.notifyItemChanged(entry.index)
    }
    private fun updateMenuListItems() {
        // Posting to the main looper runs the list swap and the notify on the UI thread, whichever
        // thread delivered the broadcast.
        Handler(Looper.getMainLooper()).post {
            adapter?.items = getMenuItems()
            // A full notify is used because the number and order of items can differ after a
            // rebuild.
            adapter?.notifyDataSetChanged()
        }
    }
    /**
     * Mutates the header in place and rebinds it only when the name differs; a null name is stored
     * like any other value.
     */
    private fun updateName(newName: String?) {
        val entry = adapter?.items?.withIndex()?.find {
            it.value is ManageHeaderBuilder
        }
        if (entry == null)
            return
        val header = entry.value as ManageHeaderBuilder
        if (header.userName == newName)
            return
        header.userName = newName
        adapter?.notifyItemChanged(entry.index)
    }
    private fun updatePreferRow() {
        val entry = adapter?.items?.withIndex()?.find {
            // Only rows built with type "prefer" match; rows built without a type never match
            // here.
            it.value is ManageRowBuilder && (it.value as ManageRowBuilder).type == "prefer"
        }
        if (entry == null)
            return
        val row = entry.value as ManageRowBuilder
        val preferContentText = getPreferContentText()
        // If the new status equals the current one, the method returns before gradientCTA is
        // recomputed and before any rebind.
        if (row.statusString == preferContentText) {
            return
        }
        row.statusString = preferContentText
        // Same rule as in getMenuItems: the call-to-action gradient shows only when prefer exists
        // and count_filled is below count_min.
        row.gradientCTA = UserStore.instance.user?.prefer.let {
            it != null && it.count_filled < it.count_min
        }
        adapter?.notifyItemChanged(entry.index)
    }
    private fun updateSettingsBadge(newCount: Int) {
        val entry = adapter?.items?.withIndex()?.find {
            // Matches the row by its "settings" type, following the same find-compare-notify
            // pattern as updateEditBadge.
            it.value is ManageRowBuilder && (it.value as ManageRowBuilder).type == "settings"
        }
        if (entry == null)
            return
        val row = entry.value as ManageRowBuilder
        if (row.count == newCount)
            return
        row.count = newCount
        adapter?.notifyItemChanged(entry.index)
    }
    
    // widget refresh

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs each time the pager reports visibility, so the widget can be flagged repeatedly
        // while it stays in the list.
        if (isVisibleToUser && CheckoutFragment.shouldShowWidgetRandom()) {
            // A null adapter ends the method through the elvis return, while indexOfFirst gives -1
            // when no checkout widget is present.
            val position = adapter?.items?.indexOfFirst {
                (it as? ManageWidgetBuilder)?.type == "checkout"
            } ?: return
            // the checkout widget may not be in the list
            if (position < 0)
                return
            (adapter?.items?.get(position) as? ManageWidgetBuilder)?.refreshWidget = true
            adapter?.notifyItemChanged(position)
        }
    }

    companion object
}
