/*
 * Adapter for the rows of the profile page. Each row's ProfileRowType ordinal is its view type,
 * which picks the row view class. Binding hands that view the account, its row and the
 * limited-access flag, and then lets it draw itself. setRows and setAccount do not notify the
 * adapter, so the caller must trigger a redraw. setProfileLimitedMode redraws only when the flag
 * actually changes.
 */
package com.main.pages.feature.profile.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.models.AccountModel
import com.main.enums.ProfileRowType
import com.main.models.profile.ProfileItemRow
import com.main.pages.feature.profile.views.ProfileAlbumView
import com.main.pages.feature.profile.views.ProfileDetailView
import com.main.pages.feature.profile.views.ProfileMatchScoreView
import com.main.pages.feature.profile.views.ProfilePortraitPagerView
import com.main.pages.feature.profile.views.ProfileRelationMessageView
import com.main.pages.feature.profile.views.ProfileRelationView
import com.main.pages.feature.profile.views.ProfileReviewView
import com.main.pages.feature.profile.views.ProfileSimpleTextView
import com.main.pages.feature.profile.views.ProfileViewSuper

/**
 * The profile page's rows: the portrait pager, review, relation, match score, section and album
 * views for their rows, a labelled text view for the others; each row view draws itself from the
 * account and its row.
 */
class ProfileRecyclerViewAdapter(
    private val context: Context,
    private var rows: ArrayList<ProfileItemRow>?,
    private var account: AccountModel?
) : RecyclerView.Adapter<ProfileRecyclerViewAdapter.RowHolder>() {

    private var isLimitedAccess = false

    /**
     * The holder keeps the row view typed as ProfileViewSuper so onBindViewHolder can set its
     * account and row.
     */
    class RowHolder(val view: ProfileViewSuper<*>) : RecyclerView.ViewHolder(view)

    fun setRows(rows: ArrayList<ProfileItemRow>?) {
        /**
         * Nothing is redrawn here; the caller must notify the adapter.
         */
        this.rows = rows
    }

    fun setAccount(account: AccountModel?) {
        this.account = account
    }

    fun setProfileLimitedMode(isLimitedAccess: Boolean) {
        // An unchanged flag returns early, which avoids a full redraw.
        if (this.isLimitedAccess == isLimitedAccess) return
        this.isLimitedAccess = isLimitedAccess
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows?.size ?: 0

    /**
     * A row with no type, or a position past the list, falls back to UNKNOWN, whose ordinal
     * differs from every listed type, so it is drawn as a ProfileSimpleTextView.
     */
    override fun getItemViewType(position: Int): Int = rows?.getOrNull(position)?.type?.ordinal ?: ProfileRowType.UNKNOWN.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = when (viewType) {
            ProfileRowType.Portrait.ordinal -> ProfilePortraitPagerView(context)
            ProfileRowType.MatchScore.ordinal -> ProfileMatchScoreView(context)
            ProfileRowType.Gallery.ordinal -> ProfileAlbumView(context)
            // Title rows are drawn by the detail view, which lays out the lines held in their
            // value.
            ProfileRowType.Title.ordinal -> ProfileDetailView(context)
            ProfileRowType.Relation.ordinal -> ProfileRelationView(context)
            ProfileRowType.RelationMessage.ordinal -> ProfileRelationMessageView(context)
            ProfileRowType.Review.ordinal -> ProfileReviewView(context)
            else -> ProfileSimpleTextView(context)
        }
        // Rows fill the width and wrap their height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Views are recycled, so every bind overwrites all three inputs before buildView reads
        // them.
        holder.view.account = account
        holder.view.row = rows?.getOrNull(position)
        holder.view.setProfileLimitedMode(isLimitedAccess)
        holder.view.buildView()
    }
}
