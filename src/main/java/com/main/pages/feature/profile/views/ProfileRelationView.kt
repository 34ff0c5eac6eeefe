package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.main.R
import com.main.apis.models.AccountModel
import com.main.databinding.ProfileRelationViewBinding
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextNoneBlankOrGone
import com.main.pages.feature.profile.ProfileRelationState

/** The Relation row of another member's profile: where the viewer and the member stand. */
class ProfileRelationView(context: Context) : ProfileViewSuper<ProfileRelationViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileRelationViewBinding =
        ProfileRelationViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun buildView() {
        binding.root.visibility = showRelation(account, binding.relationTitleTextView, binding.relationContentTextView, binding.boostBadgeView)
    }
}

/**
 * Fills a relation row with the conversation's status and call-to-action texts for [account] (the
 * boost label after the status of a boosted member). Gives GONE for the row when it has no text.
 */
internal fun View.showRelation(account: AccountModel?, title: TextView, content: TextView, boostBadge: ImageView): Int {
    var status = ProfileRelationState.getStatusText(context, account)
    if (status.isNotEmpty() && account?.relation?.rx_boost == true) {
        status += " " + R.string.feature___profile___relation__status___boost.resToStringNN(context)
    }
    title.setTextNoneBlankOrGone(status.noOrphanWords())
    val action = ProfileRelationState.getActionText(context, account)
    content.setTextNoneBlankOrGone(action.noOrphanWords())
    boostBadge.visibility = if (account?.relation?.rx_boost == true) View.VISIBLE else View.GONE
    return if (status.isEmpty() && action.isBlank()) View.GONE else View.VISIBLE
}
