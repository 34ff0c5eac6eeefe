/*
 * Renders the five-item bottom navigation of the main screen and maps each item to a page index of
 * the MainPagerFragment shown by MainActivity. Tapping an item sets selectedItemId, whose setter
 * refreshes every item's selected flag and, once setup has run, either switches page (new item) or
 * scrolls the current page's contents (same item). SavedState carries the selection across
 * recreation. setup must be called after inflation to bind icons, titles and badge counts and to
 * turn dispatching on.
 */
package com.main.activities.main.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.activities.main.MainActivity
import com.main.databinding.ViewMainBottomMenuBinding
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.mainpager.MainPagerFragment
import com.main.stores.UserStore
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * Bottom menu of the main screen that switches the pages of the main pager
 * and shows the badge counts of the likes, chat and account items
 */
class MainBottomMenu : FrameLayoutViewBind<ViewMainBottomMenuBinding> {
	constructor(context: Context) : super(context) {
		setBackgroundResource(R.color.cc_navigation_background)
		applySystemBarsPadding(bottom = true)
	}
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		setBackgroundResource(R.color.cc_navigation_background)
		applySystemBarsPadding(bottom = true)
	}

	/**
	 * Rebuilt from the binding on every access; the keys are the same menu ids that pageIndexFor
	 * maps to pages.
	 */
	private val items: Map<Int, MainBottomToolbarItem>
		get() = mapOf(
		R.id.match to binding.match,
		R.id.search to binding.search,
		R.id.likes to binding.likes,
		R.id.chat to binding.chat,
		R.id.menu to binding.menu
	)
	/**
	 * Stays false until setup has wired the items, so a selection change made earlier, such as a
	 * restored state, only updates the visuals and never reaches the activity.
	 */
	private var dispatchSelection = false

	var selectedItemId = R.id.match
	set(value) {
		// Compared before assigning: setting the current id again, e.g. tapping chat while chat is
		// selected, counts as a reselect and scrolls instead of switching.
		val isReselecting = field == value
		field = value
		updateSelectionStates()
		if (dispatchSelection) {
			if (isReselecting) {
				onReselected(value)
			} else {
				onSelected(value)
			}
		}
	}

	override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewMainBottomMenuBinding
	= ViewMainBottomMenuBinding.inflate(layoutInflater, parent, attachToParent)

	override fun onRestoreInstanceState(state: Parcelable?) {
		if (state is SavedState) {
			super.onRestoreInstanceState(state.superState)
			selectedItemId = state.selectedItemId
		} else {
			super.onRestoreInstanceState(state)
		}
	}

	override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState(), selectedItemId)

	fun setup() {
		val badges = UserStore.instance.badges

		binding.match.setup(R.drawable.ic_page_feature_match, R.string.feature___match___title)
		binding.search.setup(R.drawable.ic_page_feature_search, R.string.feature___search___title)
		binding.likes.setup(R.drawable.ic_relation_interest, R.string.feature___likes___title, count = badges.likesTabCount)
		binding.chat.setup(R.drawable.ic_page_feature_messages, R.string.feature___messages___title, count = badges.chatTabCount)

		// The account item shows both counters added together, e.g. 2 settings plus 1 edit gives a
		// badge of 3.
		val menuBadgeCount = badges.settings + badges.edit
		binding.menu.setup(R.drawable.ic_page_account_manage, R.string.account___title, count = menuBadgeCount)

		items.forEach { (id, item) ->
			item.setOnClickListener {
				selectedItemId = id
			}
		}
		// Dispatch is turned on before the initial onSelected so the pager shows the current
		// selection, which is R.id.match unless a restored state set another id.
		dispatchSelection = true
		updateSelectionStates()
		onSelected(selectedItemId)
	}

	fun getBottomMenuItem(id: Int): MainBottomToolbarItem? = items.get(id)
	/**
	 * Page indices follow the order of the items; an unknown id gives null, and both callers then
	 * return without touching the pager.
	 */
	private fun pageIndexFor(menuItemId: Int) =
		when (menuItemId) {
			R.id.match -> 0
			R.id.search -> 1
			R.id.likes -> 2
			R.id.chat -> 3
			R.id.menu -> 4
			else -> null
		}

	/**
	 * Will be called when the user selects a different tab in the bottom menu
	 * the activity should be of [MainActivity]
	 */
	private fun onSelected(menuItemId: Int) {
		(context as? MainActivity)?.clearStackButFirst()
		// The back stack is cleared before the index lookup, so it is cleared even for an id that
		// pageIndexFor rejects.
		val pageIndex = pageIndexFor(menuItemId) ?: return
		mainPagerFragment()?.selectPage(pageIndex, scrollContents = false)
	}

	private fun onReselected(menuItemId: Int) {
		val pageIndex = pageIndexFor(menuItemId) ?: return
		mainPagerFragment()?.selectPage(pageIndex, scrollContents = true)
	}

	/**
	 * Null when the context is not a MainActivity or its current fragment is not the main pager;
	 * selection changes then leave the pages alone.
	 */
	private fun mainPagerFragment() = (context as? MainActivity)?.currentFragment as? MainPagerFragment

	private fun updateSelectionStates() {
		items.forEach { (itemId, item) ->
			item.isSelected = itemId == selectedItemId
		}
	}

	/**
	 * Saved State for the Main Bottom menu, like the last selected item
	 */
	class SavedState : View.BaseSavedState {
		val selectedItemId: Int

		/**
		 * Reads in the same order writeToParcel writes: superclass state first, then the selected
		 * id.
		 */
		constructor(parcel: Parcel) : super(parcel) {
			selectedItemId = parcel.readInt()
		}

		constructor(superState: Parcelable?, selectedItemId: Int) : super(superState) {
			this.selectedItemId = selectedItemId
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			super.writeToParcel(out, flags)
			out.writeInt(selectedItemId)
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<SavedState> {
				override fun createFromParcel(parcel: Parcel): SavedState {
					return SavedState(parcel)
				}

				override fun newArray(size: Int): Array<SavedState?> {
					return arrayOfNulls(size)
				}
			}
		}
	}
}
