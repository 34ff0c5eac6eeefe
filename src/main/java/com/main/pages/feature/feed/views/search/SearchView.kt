/*
 * Shows a search-result feed tile as a grid of profile cards, with a headline, body text and an
 * optional call-to-action. setup binds a tile by hashing its key and filters into a seed, then
 * picks texts from the subtype either right away or after profile metadata loads asynchronously.
 * It reuses the grid adapter across calls. Clicking the container either sends a user whose
 * membership can trigger checkout to checkout when an advanced filter is set, or opens the
 * filtered search with prefixed filter keys and the sort.
 */
package com.main.pages.feature.feed.views.search

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.Router
import com.main.controllers.meta.ProfileMetaController
import com.main.custom.recycleview.layoutmanager.CustomGridLayoutManager
import com.main.databinding.FeedSearchViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToBooleanNN
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.enums.Gender
import com.main.extensions.models.searchSubtype
import com.main.extensions.models.sex
import com.main.lib.imagepicker.views.GridSpacingItemDecoration
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.feed.enums.FeedSubtypeSearch
import com.main.pages.feature.feed.views.FeedView
import com.main.pages.feature.feed.views.search.adapters.SearchGridAdapter
import com.main.pages.feature.search.controller.SearchController
import com.main.stores.UserStore
import com.main.threads.AppIO
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Objects

class SearchView(context: Context) : FeedView<FeedSearchViewBinding>(context) {

    // Variables
    private var gridDimensions: Size? = null

    /**
     * Hash of the tile key plus its filters, passed as a Long when content text is chosen, so the
     * same tile and filters always give the same seed.
     */
    private var seed: Int? = null

    /**
     * Pending metadata load, disposed at the start of every setup so a late result for the
     * previous tile cannot overwrite the new tile's texts.
     */
    private var metaDisposable: Disposable? = null

    var cardGestureListener: GestureProfileCardListener? = null
        set(value) {
            // If the adapter does not exist yet, setup passes this stored value to the adapter's
            // constructor instead.
            field = value
            (binding.profilesRecyclerView.adapter as? SearchGridAdapter)?.setGestureListener(value)
        }

    // ------ Life Cycle ------ \\
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedSearchViewBinding {
        return FeedSearchViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // Three columns on tablets and two otherwise, always two rows, so a page holds 6 or 4
        // cards.
        gridDimensions = Size(
            if (R.bool.tablet.resToBooleanNN(context)) 3 else 2, 2
        )
        binding.profilesRecyclerView.layoutManager = CustomGridLayoutManager(
            Objects.requireNonNull(context),
            gridDimensions?.width ?: 2
        )
        // Spacing is added only when the dp conversion returns a value; otherwise the grid has no
        // gaps.
        4f.dpToPx(context)?.let { spacing ->
            val decoration = GridSpacingItemDecoration(gridDimensions?.width ?: 2, spacing.toInt(), false)
            binding.profilesRecyclerView.addItemDecoration(decoration)
        }

        binding.mainContainer.setOnClickListener {
            // Ignore the click while InputCoordinator blocks input.
            if(!InputCoordinator.isClickable) return@setOnClickListener

            var filters: Map<String, String> = this.tile.searchFiltersMap()

            val user = UserStore.instance.user
            // Checkout is considered only when the membership can trigger it and at least one
            // filter is set; the first key outside NON_ADVANCED_FILTERS sends the user to checkout
            // and ends the handler.
            if(user?.membership?.canTriggerCheckoutMembership() == true && filters.isNotEmpty()) {
                for (filter in filters) {
                    if (filter.key !in SearchController.NON_ADVANCED_FILTERS) {
                        Router.navigateToCheckout(
                            context,
                            benefitType = BenefitType.Search,
                            javaClass = FeedFragment::class.java
                        )
                        return@setOnClickListener
                    }
                }
            }
            // For example, {"age" to "20-30"} becomes {"filters[age]" to "20-30"}; "sort" is added
            // only when search_sort is non-null.
            filters = filters.mapKeys { (k, _) -> "filters[$k]" }
            val mutable = filters.toMutableMap()
            this.tile.search_sort?.let {
                mutable["sort"] = it
            }

            Router.navigateToFilteredSearch(mainActivity, mutable, binding.headerView.headline, true)
        }
    }

    // ------ Setup ------ \\
    override fun setup(tile: FeedItemModel) {
        this.tile = tile
        metaDisposable?.dispose()
        metaDisposable = null

        // Title / Content
        seed = (tile.key + " - " + tile.searchFiltersMap()
            .entries.joinToString(",") { "(\"${it.key}\"->\"${it.value}\")" }
                ).hashCode()

        val subtype = tile.searchSubtype
        // Titles that need profile options wait for metadata; the sex used is the tile account's,
        // else the user's opposite sex, else Male.
        if(subtype.titleRequiresProfileOptions && tile.search_filters != null) {
            metaDisposable = ProfileMetaController.getMeta(
                context, tile.account?.sex
                    ?: UserStore.instance.user?.account?.oppositeSex ?: Gender.Male
            )
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView<ProfileMeta>(this))
                .subscribe { meta: ProfileMeta ->
                    val filters = tile.searchFiltersMap()
                    // Runs on the main thread, and bindView ends the subscription with the view's
                    // lifecycle.
                    setupTextsWithProfileOptions(filters, meta, subtype)
                }
        }else{
            val titleText = subtype.getTitleText(context)
            val contentText = subtype.getContentText(
                context,
                seed?.toLong(),
                tile.accounts.firstOrNull()?.sex,
            )
            // The CTA can show only when the tile has search_filters.
            setupTexts(titleText, contentText, subtype.hasCTA, tile.search_filters != null)
        }

        if(binding.profilesRecyclerView.adapter == null) {
            // Created only once, with width times height as the card count (6 or 4); later calls
            // swap the list on this same adapter.
            binding.profilesRecyclerView.adapter = SearchGridAdapter(
                context,
                tile.accounts,
                (gridDimensions?.width?.times(gridDimensions?.height ?: 2))
                    ?: 4,
                tile.search_sort,
                cardGestureListener
            )
            // Without item animations, the range-change notifications below rebind cards in place.
            binding.profilesRecyclerView.itemAnimator = null
        }else{
            (binding.profilesRecyclerView.adapter as? SearchGridAdapter)?.let { oldAdapter ->
                val oldIds = oldAdapter.list?.map { it.id }
                val newIds = tile.accounts.map { it.id}
                // Compares ids in order; a null old list never equals the new list, so it forces a
                // full reload.
                val isSame = oldIds == newIds

                oldAdapter.setSearchSort(tile.search_sort)
                oldAdapter.list = tile.accounts
                if(isSame) {
                    // Same ids in the same order: rebind every position without reloading the
                    // dataset.
                    oldAdapter.notifyItemRangeChanged(0, oldAdapter.itemCount)
                }else{
                    oldAdapter.notifyDataSetChanged()
                }

            }
        }
    }

    private fun setupTexts(
        headlineText: String,
        contentText: String?,
        hasCTA: Boolean,
        hasFilters: Boolean
    ) {
        binding.headerView.setup {
            it.setHeadline(headlineText)
            it.setContent(contentText)
        }

        // The CTA shows only when the subtype has one and filters exist; the grid's bottom padding
        // is 0 with the CTA and 20dp without it.
        binding.ctaView.visibility = if(hasCTA && hasFilters) {
            binding.profilesRecyclerView.setPadding(binding.profilesRecyclerView.paddingLeft, binding.profilesRecyclerView.paddingTop, binding.profilesRecyclerView.paddingRight, 0)
            binding.ctaView.setup(
                R.string.feature___feed___search___default__action.resToStringNN(context)
            ) {
                // The CTA reuses the container's click handler, so the same checkout check
                // applies.
                binding.mainContainer.performClick()
            }
            View.VISIBLE
        }else{
            binding.profilesRecyclerView.setPadding(binding.profilesRecyclerView.paddingLeft, binding.profilesRecyclerView.paddingTop, binding.profilesRecyclerView.paddingRight, 20f.dpToPxOrZero(context))
            View.GONE
        }
    }

    private fun setupTextsWithProfileOptions(searchFilter: Map<String, String>, meta: ProfileMeta, subtype: FeedSubtypeSearch) {
        // Uses the first filter whose key is in FEED_MATCHING; a value such as "a,b" yields only
        // the option "a".
        val attentionOnCategory = searchFilter.entries.firstOrNull {
            it.key in FeedFragment.FEED_MATCHING
        }
        val options = attentionOnCategory?.value?.split(",")?.firstOrNull()

        // Lowercased label for that option; null when no category matched or no label was found.
        val query = attentionOnCategory?.key?.let { meta.getOptionLabelFromCategory(it, options) }?.lowerCase()

        val sex = tile.accounts.firstOrNull()?.sex

        val titleText = subtype.getTitleText(context, attentionOnCategory?.key)
        val optionContentText = if(query != null) {
            subtype.getContentText(
                context,
                seed?.toLong(),
                sex,
                attentionOnCategory!!.key,
                query
            )
        }else {
            null
        }

        // With no label, text falls back to the Default subtype with the same seed and sex.
        val contentText = optionContentText ?: FeedSubtypeSearch.Default.getContentText(
            context,
            seed?.toLong(),
            sex,
        )

        // Passes true for filters because this path runs only when search_filters is non-null.
        setupTexts(titleText, contentText, subtype.hasCTA, true)
    }

}
