/*
 * Draws one message sent by the other participant. init stores the account, loads its thumbnail
 * and attaches the touch listener; setup then lays out one message with its group margins, bubble
 * corners, content, seen marker, portrait visibility and date. Because setSeen uses the stored
 * account, init has to run before setup for the seen icon to show a picture.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.components.labels.messagebubble.helpers.MessagePosition
import com.main.controllers.Router
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.databinding.ConversationMessageParticipantRowViewBinding
import com.main.devutilities.InputCoordinator
import com.main.extensions.models.messagePosition
import com.main.extensions.models.profilePictureThumbUrl
import com.main.util.circularError

class ParticipantChatRow(context: Context)
    : ChatRow<ConversationMessageParticipantRowViewBinding>(context) {
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ConversationMessageParticipantRowViewBinding {
        return ConversationMessageParticipantRowViewBinding.inflate(layoutInflater,parent,attachToParent)
    }

    /**
     * These return null when the binding is not available, not an error.
     */
    override val bubbleView get() = bindingOrNull?.bubble
    override val dateView get() = bindingOrNull?.dateRow
    override fun onAfterViews() {
        binding.bubble.setOnClickListener { onBubbleClick() }
        binding.profilePictureThumb.setOnClickListener { onProfilePictureThumbClick() }
    }

    private fun onProfilePictureThumbClick() {
        // The tap is ignored unless InputCoordinator.isClickableLong allows it.
        if (!InputCoordinator.isClickableLong) { return }

        Router.navigateToProfile(context, account?.id, account?.relation?.tx_unmatch, withTransitionAnimationIfAvailable = true)
    }

    private var account: AccountModel? = null
    fun init(account: AccountModel?) {
        this.account = account
        // With a null account the stored field is cleared, but the old thumbnail and touch
        // listener stay as they were.
        account ?: return

        val thumb = binding.profilePictureThumb
        // Accounts with no profile picture get their default picture, loaded the same way.
        if (account.hasProfilePicture()) {
            Glide.with(context).load(account.profilePictureThumbUrl)
                .dontAnimate()
                .circleCrop()
                .into(thumb)
        } else {
            Glide.with(context).load(account.getDefaultPicture())
                .dontAnimate()
                .circleCrop()
                .into(thumb)
        }

        binding.messageContent.setOnTouchListener(touchListener)
    }

    fun setup(message: MessageModel, last_seen: Long?, selectedRow: Int?, position: Int) {
        setPosition(position)
        setMessage(message)
        setLastMessageId(message.id)

        // A message without a computed group position is treated as SingleTx.
        val groupPosition = message.messagePosition ?: MessagePosition.SingleTx

        resetTile()

        setTopBottomMargin(binding.foregroundView, groupPosition)

        setContent(message, groupPosition)

        setSeen(message, last_seen, account)

        hideOrShowPicture(groupPosition)
        // The date is shown only for the selected row, so a null selectedRow hides it.
        hideOrShowDate(selectedRow == position)
    }

    private fun setContent(message: MessageModel, groupPosition: MessagePosition) {
        binding.dateRow.setDate(message)
        setBubbleCorners(groupPosition)

        FreeMemberShipController.setMessage(binding.messageContent, message)
    }

    private fun hideOrShowPicture(groupPosition: MessagePosition) {
        // INVISIBLE keeps the portrait's space, so bubbles in a group stay aligned even when only
        // one of them shows the portrait.
        binding.profilePictureThumb.visibility = if (groupPosition.shouldShowPortrait) View.VISIBLE
        else View.INVISIBLE
    }

    private fun setSeen(message: MessageModel, last_seen: Long?, participant: AccountModel?) {
        // The icon appears only on the message whose id equals last_seen, and only if that id is
        // positive: with last_seen 42, message 42 shows it and message 41 hides it, and an id of 0
        // never shows it.
        if (message.id > 0 && (last_seen != null && message.id == last_seen)) {
            binding.statusIcon.visibility = View.VISIBLE
            // If the participant is null the icon is made visible but no image is loaded into it.
            participant?.let {
                if (it.hasProfilePicture()) {
                    Glide.with(context).load(it.profilePictureThumbUrl)
                        .circularError(R.drawable.as_shared_portrait_offline)
                        .dontAnimate()
                        .circleCrop()
                        .into(binding.statusIcon)
                } else {
                    // Only the real-picture branch has the circular error fallback; the default
                    // picture is loaded without one.
                    Glide.with(context).load(it.getDefaultPicture())
                        .dontAnimate()
                        .circleCrop()
                        .into(binding.statusIcon)
                }
            }
        } else {
            binding.statusIcon.visibility = View.INVISIBLE
        }
    }
}
