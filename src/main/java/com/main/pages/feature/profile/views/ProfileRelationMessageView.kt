/*
 * Fills the RelationMessage row with the shared relation texts and boost badge. Under them it
 * lists the member's latest received messages as preview bubbles. Unlike ProfileRelationView, it
 * ignores showRelation's returned visibility, so the row stays visible even with no relation text.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.ProfileRelationMessageBubbleViewBinding
import com.main.databinding.ProfileRelationMessageViewBinding
import com.main.extensions.models.isRx

/** The RelationMessage row of a member who wrote to the viewer: the relation's texts over the member's latest messages. */
class ProfileRelationMessageView(context: Context) : ProfileViewSuper<ProfileRelationMessageViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileRelationMessageViewBinding =
        ProfileRelationMessageViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun buildView() {
        val account = account ?: return
        showRelation(account, binding.relationTitleTextView, binding.relationContentTextView, binding.boostBadgeView)
        // Old bubbles are removed first so rebinding does not add them twice.
        binding.requestMessages.removeAllViews()
        // Only received messages get bubbles; a null list gives none.
        account.messages_latest.orEmpty().filter { it.isRx }.forEach {
            ProfileRelationMessageBubbleViewBinding.inflate(LayoutInflater.from(context), binding.requestMessages, true)
                .messageBubble.setup(account, it, isPreview = true)
        }
    }
}
