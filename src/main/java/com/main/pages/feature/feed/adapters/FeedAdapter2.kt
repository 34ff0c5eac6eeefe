/*
 * Holds a feed list and a has-next flag, both replaced only through submit, and gives each item
 * the ordinal of its FeedItemType as view type. onCreateViewHolder turns that ordinal back into a
 * tile class, and onBindViewHolder hands the item to any FeedView tile after passing the shared
 * card gesture listener to relation, match and search tiles. The trailing row gets view type MORE,
 * which no ordinal can equal, and so becomes a ProgressBar.
 */
package com.main.pages.feature.feed.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.models.FeedItemModel
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.pages.feature.feed.enums.FeedItemType
import com.main.pages.feature.feed.views.FeedView
import com.main.pages.feature.feed.views.ads.AdsView
import com.main.pages.feature.feed.views.checkout.CheckoutView
import com.main.pages.feature.feed.views.content.ContentBlogView
import com.main.pages.feature.feed.views.content.ContentNewsView
import com.main.pages.feature.feed.views.content.ContentSuccessView
import com.main.pages.feature.feed.views.edit.EditView
import com.main.pages.feature.feed.views.match.MatchView
import com.main.pages.feature.feed.views.prefer.PreferFewView
import com.main.pages.feature.feed.views.prefer.PreferStrictView
import com.main.pages.feature.feed.views.relation.InterestMutualView
import com.main.pages.feature.feed.views.relation.MessageMutualView
import com.main.pages.feature.feed.views.relation.MessageView
import com.main.pages.feature.feed.views.relation.RelationView
import com.main.pages.feature.feed.views.search.SearchView
import com.main.pages.feature.feed.views.social.SocialView

/**
 * The feed list: one FeedView tile per feed item, by its FeedItemType, and a spinner row at the
 * end while more pages follow. Types without a tile class show an empty row.
 */
class FeedAdapter2(private val context: Context) : RecyclerView.Adapter<FeedAdapter2.ViewHolder>() {

    /**
     * A plain holder: the tile is the item view, and binding reads it back through itemView.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<FeedItemModel> = emptyList()
    private var hasNext = false
    /**
     * Kept here so tiles bound later get it; setting it alone does not rebind rows already on
     * screen.
     */
    private var cardGestureListener: GestureProfileCardListener? = null

    fun setCardGestureListener(listener: GestureProfileCardListener?) {
        cardGestureListener = listener
    }

    /**
     * Replaces the whole list and rebinds every row, with no diffing between the old and new
     * items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submit(items: List<FeedItemModel>, hasNext: Boolean) {
        this.items = items
        this.hasNext = hasNext
        notifyDataSetChanged()
    }

    /** Rebinds the ad tiles. */
    fun loadAds() {
        // Only rows whose type resolves to AdSense are notified, so other tiles keep their bound
        // state; the spinner row has no item and is never touched.
        items.forEachIndexed { position, item ->
            if (typeOf(item) == FeedItemType.AdSense) notifyItemChanged(position)
        }
    }

    private fun typeOf(item: FeedItemModel) = FeedItemType.from(item.type, item.subtype)

    /**
     * Example: 10 items with hasNext give 11 rows, the last being the spinner.
     */
    override fun getItemCount() = items.size + if (hasNext) 1 else 0

    /**
     * The position past the list has no item and maps to MORE; the ordinal ties view types to the
     * declaration order of FeedItemType.
     */
    override fun getItemViewType(position: Int) =
        items.getOrNull(position)?.let { typeOf(it).ordinal } ?: MORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // MORE is -1, so getOrNull yields null and the ProgressBar branch is taken; an ordinal
        // without its own branch falls to a bare View.
        val view = when (FeedItemType.entries.getOrNull(viewType)) {
            FeedItemType.RelationDefault -> RelationView(context)
            FeedItemType.RelationMessage -> MessageView(context)
            FeedItemType.RelationInterestMutual -> InterestMutualView(context)
            FeedItemType.RelationMessageMutual -> MessageMutualView(context)
            FeedItemType.ContentNews -> ContentNewsView(context)
            FeedItemType.ContentBlog -> ContentBlogView(context)
            FeedItemType.ContentSuccess -> ContentSuccessView(context)
            FeedItemType.ContentSocial -> SocialView(context)
            FeedItemType.Edit -> EditView(context)
            FeedItemType.CheckoutMembership, FeedItemType.CheckoutBoost -> CheckoutView(context)
            FeedItemType.Match -> MatchView(context)
            FeedItemType.Search -> SearchView(context)
            FeedItemType.PreferStrict -> PreferStrictView(context)
            FeedItemType.PreferFew -> PreferFewView(context)
            FeedItemType.AdSense -> AdsView(context)
            null -> ProgressBar(context)
            else -> View(context)
        }
        // Every row fills the list's width and wraps its height, whatever view was made.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The spinner row has no item, so binding returns before touching it.
        val item = items.getOrNull(position) ?: return
        // Only these three tile classes take the card gesture listener, reassigned on each bind so
        // a recycled tile gets the current one, null included; after that only FeedView tiles are
        // set up, so a bare View or ProgressBar gets nothing.
        when (val view = holder.itemView) {
            is RelationView -> view.cardGestureListener = cardGestureListener
            is MatchView -> view.cardGestureListener = cardGestureListener
            is SearchView -> view.cardGestureListener = cardGestureListener
        }
        (holder.itemView as? FeedView<*>)?.setup(item)
    }

    companion object {
        private const val MORE = -1
    }
}
