/*
 * Shows one conversation row. setup stores the account and shows its name, last message, date and
 * a send status icon, or a match prompt when there is no last message. A tap hands the stored
 * account to LimitedFeatureController: the conversation-or-profile call when there is no last
 * message, the conversation call otherwise. The adapter reuses these views, so the branches
 * overwrite the texts, typefaces and status image they show.
 */
package com.main.pages.feature.messages.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.databinding.MessagesConversationProfileViewBinding
import com.main.devutilities.DateHelper
import com.main.devutilities.InputCoordinator
import com.main.enums.relation.RelationActionState
import com.main.extensions.models.actionState
import com.main.extensions.models.messageLast
import com.main.extensions.models.profilePictureThumbUrl
import com.main.extensions.models.status
import com.main.models.conversation.MessageDir
import com.main.pages.feature.messages.MessagesFragment
import com.main.util.circularError
import com.main.views.bindingviews.FrameLayoutViewBind
import org.joda.time.DateTime

class ConversationProfileView(context: Context) : FrameLayoutViewBind<MessagesConversationProfileViewBinding>(context = context) {

    /**
     * Read on click; while null, taps do nothing.
     */
    private var account: AccountModel? = null;

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): MessagesConversationProfileViewBinding = MessagesConversationProfileViewBinding.inflate(layoutInflater, parent, attachToParent);

    override fun onAfterViews() {
        binding.container.setOnClickListener { onContainerClick() }
    }

    private fun onContainerClick() {
        // Taps are dropped while InputCoordinator reports input as not clickable.
        if (!InputCoordinator.isClickable) return;
        val account = this.account ?: return;

        // No last message yet, as for a fresh match, so the conversation-or-profile call is used.
        if (account.messageLast == null) {
            LimitedFeatureController.useLimitedFeatureConversationOrProfile(
                context,
                account,
                MessagesFragment::class.java,
            );
            return;
        }

        LimitedFeatureController.useLimitedFeatureConversation(context, account, MessagesFragment::class.java);
    }

    /**
     * Stores the account even when null, which turns off clicks; a null account returns before any
     * view is touched.
     */
    fun setup(_account: AccountModel?) {
        this.account = _account;

        val accountM = _account ?: return;
        val messageLast = accountM.messageLast;
        // False when relation is null or rx_new is false or null.
        val isNewMatch = (accountM.relation?.rx_new) == true;

        binding.portraitFrame.setup(account = accountM, setDetailsVisible = true, setOnlineStateVisible = true);

        if (messageLast != null) {
            binding.messageTextView.isToggled = false;
            binding.messageTextView.setCustomTypeface(Typeface.NORMAL);
            binding.nameTextView.text = accountM.name;
            binding.nameTextView.setCustomTypeface(if (isNewMatch) Typeface.BOLD else Typeface.NORMAL);

            // New matches use the normal text color, others the light one; the date below follows
            // the same rule.
            binding.messageTextView.setTextColor(if (isNewMatch) context.getColor(R.color.cc_text_normal) else context.getColor(R.color.cc_text_light));
            FreeMemberShipController.setMessage(binding.messageTextView, messageLast);
            // A missing list_datetime gives an empty date rather than a stale one.
            binding.dateTextView.text = accountM.relation?.list_datetime?.let { DateTime(it) }?.let { DateHelper.getDynamicDateTimeShort(it, context = context) } ?: "";
            binding.dateTextView.setTextColor(if (isNewMatch) context.getColor(R.color.cc_text_normal) else context.getColor(R.color.cc_text_light));
            binding.dateTextView.setCustomTypeface(if (isNewMatch) Typeface.BOLD else Typeface.NORMAL);

            setMessageState(messageLast, accountM);
        } else {
            binding.nameTextView.text = accountM.name;
            setupMatchState(accountM);
        }
    }

    /**
     * Only outgoing messages, Tx or TxUnsent, get an icon. The seen check runs first, so a seen
     * message with a positive id shows the other account's round picture even if its status is
     * TxUnsent. Otherwise TxUnsent shows the offline icon and anything else the sent icon.
     */
    private fun setMessageState(lastMessage: MessageModel, account: AccountModel) {
        val status = lastMessage.status;

        //Only show message status for messages sent by own user
        if (status != MessageDir.Tx && status != MessageDir.TxUnsent) {
            // Clearing cancels any pending Glide load, so an earlier account's picture cannot
            // arrive later in a reused row.
            Glide.with(context).clear(binding.messageStateImageView);
            binding.messageStateImageView.setImageDrawable(null);
            return;
        }

        // A null is_seen counts as unseen, and the id must also be above 0.
        if (lastMessage.is_seen == true && lastMessage.id > 0L) {
            // Loads the thumbnail with the offline portrait on error when a picture exists, else
            // defaultPicture; both are cropped to a circle.
            if (account.hasProfilePicture()) {
                Glide.with(context)
                    .load(account.profilePictureThumbUrl)
                    .circularError<Any>(R.drawable.as_shared_portrait_offline)
                    .circleCrop()
                    .into(binding.messageStateImageView);
            } else {
                Glide.with(context)
                    .load(account.defaultPicture)
                    .circleCrop()
                    .into(binding.messageStateImageView);
            }
        } else if (lastMessage.status == MessageDir.TxUnsent) {
            Glide.with(context)
                .load(R.drawable.as_messages_status_offline)
                .into(binding.messageStateImageView);
        } else {
            Glide.with(context)
                .load(R.drawable.as_messages_status_sent)
                .into(binding.messageStateImageView);
        }
    }

    /**
     * Without a mutual interest, every text, the bold styling and the icon are cleared. With one,
     * the row shows a bold, toggled prompt, a new-match text when rx_new is true or a
     * start-conversation text otherwise, plus the list date.
     */
    private fun setupMatchState(account: AccountModel) {
        Glide.with(context).clear(binding.messageStateImageView);
        if (account.relation?.actionState != RelationActionState.InterestMutual) {
            binding.messageTextView.isToggled = false;
            binding.messageTextView.setCustomTypeface(Typeface.NORMAL);
            binding.messageTextView.text = "";
            binding.nameTextView.setCustomTypeface(Typeface.NORMAL);
            binding.dateTextView.text = "";
            binding.messageStateImageView.setImageDrawable(null);
        } else {
            val isNewMatch = account.relation?.rx_new == true;

            binding.nameTextView.setCustomTypeface(if (isNewMatch) Typeface.BOLD else Typeface.NORMAL);
            binding.messageTextView.setText(if (isNewMatch) R.string.feature___messages___messages_mutual__new_match else R.string.feature___messages___messages_mutual__start_conversation);
            binding.messageTextView.isToggled = true;
            binding.messageTextView.setCustomTypeface(Typeface.BOLD);
            binding.dateTextView.text = account.relation?.list_datetime?.let { DateTime(it) }?.let { DateHelper.getDynamicDateTimeShort(it, context = context) } ?: "";
            binding.dateTextView.setTextColor(if (isNewMatch) context.getColor(R.color.cc_text_normal) else context.getColor(R.color.cc_text_light));
            binding.dateTextView.setCustomTypeface(if (isNewMatch) Typeface.BOLD else Typeface.NORMAL);
            binding.messageStateImageView.setImageDrawable(null);
        }
    }

}
