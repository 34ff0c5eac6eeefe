/*
 * Keeps messages oldest first, as the store gives them, and maps adapter positions from the end.
 * Position 0 is the newest message, and the footer, when shown, sits at position messages.size.
 * submit diffs the old and new lists in that reversed order and dispatches the changes. It then
 * inserts, removes or refreshes the footer, and only after that calls onCommitted. Rows split into
 * participant messages, the user's own messages and the older-page footer.
 */
package com.main.pages.feature.conversation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.main.apis.ServiceGenerator
import com.main.apis.models.AccountModel
import com.main.databinding.ConversationMessageParticipantRowViewBinding
import com.main.databinding.ConversationMessageUserRowViewBinding
import com.main.extensions.models.profilePictureThumbUrl
import com.main.pages.feature.conversation.views.OlderPageRow
import com.main.stores.conversation.ConversationMessage
import com.main.stores.conversation.MessageState
import com.main.stores.conversation.isPending

/**
 * The conversation's rows, newest first (position 0 sits at the bottom): the messages, then, while
 * older pages may follow, one [OlderPageRow] that loads them or offers a retry. A failed message
 * hands its client key to [onFailedMessageClick].
 */
class ConversationListAdapter2(
    private val context: Context,
    private val onFailedMessageClick: (clientKey: String, isOnline: Boolean) -> Unit,
    private val onRetryOlder: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Oldest first, as the store orders them.
    private var messages: List<ConversationMessage> = emptyList()
    /**
     * Whether the older-page row follows the messages.
     */
    private var showFooter = false
    /**
     * Server id of the last message the participant has seen; 0 until submit sets it.
     */
    private var lastSeen = 0L
    /**
     * Whether the footer shows its retry state instead of loading.
     */
    private var olderFailed = false
    private var participant: AccountModel? = null

    private class ParticipantHolder(val binding: ConversationMessageParticipantRowViewBinding) : RecyclerView.ViewHolder(binding.root)
    private class UserHolder(val binding: ConversationMessageUserRowViewBinding) : RecyclerView.ViewHolder(binding.root)
    private class OlderHolder(val row: OlderPageRow) : RecyclerView.ViewHolder(row)

    /**
     * Maps a position into the oldest-first list: with 3 messages, position 0 gives index 2, the
     * newest. Out-of-range positions, the footer's included, give null.
     */
    private fun messageAt(position: Int) = messages.getOrNull(messages.size - 1 - position)

    fun setParticipant(participant: AccountModel?) {
        this.participant = participant
        /**
         * Only the message rows are refreshed to pick up the new portrait; the footer is left
         * alone.
         */
        notifyItemRangeChanged(0, messages.size)
    }

    fun submit(messages: List<ConversationMessage>, showFooter: Boolean, lastSeen: Long, olderFailed: Boolean, onCommitted: () -> Unit) {
        // Both lists are compared in display order, so the positions the diff dispatches match the
        // adapter's positions.
        val old = this.messages.asReversed()
        val new = messages.asReversed()
        val oldLastSeen = this.lastSeen
        val hadFooter = this.showFooter
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            // Rows are matched by client key, so a message that gains a serverId stays the same
            // row.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].clientKey == new[newPosition].clientKey
            // A row also counts as changed when it gains or loses the seen mark. With oldLastSeen
            // 7 and lastSeen 9, the rows for ids 7 and 9 rebind even if their messages are equal,
            // which moves the portrait.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition] &&
                (old[oldPosition].serverId == oldLastSeen) == (new[newPosition].serverId == lastSeen)
        })
        // The fields are updated before the dispatch, so the binds it triggers read the new state.
        this.messages = messages
        this.showFooter = showFooter
        this.lastSeen = lastSeen
        this.olderFailed = olderFailed
        diff.dispatchUpdatesTo(this)
        // The footer sits right after the messages, at new.size. A kept footer is refreshed to
        // show the new failed flag, a new one is inserted, and a dropped one is removed.
        when {
            hadFooter && showFooter -> notifyItemChanged(new.size)
            showFooter -> notifyItemInserted(new.size)
            hadFooter -> notifyItemRemoved(new.size)
        }
        // Runs after every notification, so the caller works against the committed positions.
        onCommitted()
    }

    fun messageClientKeyAt(position: Int): String? = messageAt(position)?.clientKey

    /**
     * Inverse of messageAt: with 3 messages, the oldest, at index 0, is at position 2. An unknown
     * key gives -1.
     */
    fun positionOfMessage(clientKey: String): Int {
        val index = messages.indexOfFirst { it.clientKey == clientKey }
        return if (index < 0) -1 else messages.size - 1 - index
    }

    /**
     * Returns -1 while no footer is shown.
     */
    fun olderProgressPosition(): Int = if (showFooter) messages.size else -1

    override fun getItemCount() = messages.size + if (showFooter) 1 else 0

    /**
     * Positions past the messages are the footer, incoming messages are participant rows, and all
     * the rest, pending and failed ones included, are the user's rows.
     */
    override fun getItemViewType(position: Int) = when {
        position >= messages.size -> TYPE_OLDER
        messageAt(position)?.state is MessageState.Incoming -> TYPE_PARTICIPANT
        else -> TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PARTICIPANT -> ParticipantHolder(ConversationMessageParticipantRowViewBinding.inflate(inflater, parent, false))
            TYPE_USER -> UserHolder(ConversationMessageUserRowViewBinding.inflate(inflater, parent, false))
            else -> OlderHolder(OlderPageRow(context).apply {
                // The row is built in code, so it is given RecyclerView layout params that fill
                // the width.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OlderHolder -> {
                // The retry callback and failed flag are set on every bind, since the holder may
                // be reused.
                holder.row.onRetry = onRetryOlder
                holder.row.setFailed(olderFailed)
            }
            is ParticipantHolder -> {
                val message = messageAt(position) ?: return
                holder.binding.messageContent.text = message.content
                // Participant rows never show the date row or the status icon.
                holder.binding.dateRow.visibility = View.GONE
                holder.binding.statusIcon.visibility = View.GONE
                // The portrait shows once a group, beside its newest message.
                holder.binding.profilePictureThumb.visibility = if (message.groupWithNext == true) View.INVISIBLE else View.VISIBLE
                // The portrait is loaded even when it is hidden, because INVISIBLE keeps its space
                // in the layout.
                loadPortrait(holder.binding.profilePictureThumb)
            }
            is UserHolder -> {
                val message = messageAt(position) ?: return
                holder.binding.messageContent.text = message.content
                holder.binding.dateRow.visibility = View.GONE
                // The participant's portrait marks the last message they have seen.
                val seen = message.serverId != null && message.serverId == lastSeen
                holder.binding.statusIcon.visibility = if (seen) View.VISIBLE else View.INVISIBLE
                if (seen) loadPortrait(holder.binding.statusIcon)
                // Pending messages are drawn at half opacity.
                holder.itemView.alpha = if (message.state.isPending()) 0.5f else 1f
                // Only failed messages get a click listener; all others clear it, so a reused row
                // drops an earlier failure's listener. Connectivity is read at tap time.
                holder.itemView.setOnClickListener(if (message.state == MessageState.Outgoing.Failed) View.OnClickListener {
                    onFailedMessageClick(message.clientKey, ServiceGenerator.isConnected())
                } else null)
            }
        }
    }

    private fun loadPortrait(view: ImageView) {
        // With no participant set, the view keeps whatever it last showed.
        val account = participant ?: return
        // An account without a profile picture loads its defaultPicture instead.
        val picture: Any = if (account.hasProfilePicture()) account.profilePictureThumbUrl else account.defaultPicture
        Glide.with(context).load(picture).dontAnimate().circleCrop().into(view)
    }

    companion object {
        private const val TYPE_PARTICIPANT = 0
        private const val TYPE_USER = 1
        private const val TYPE_OLDER = 2
    }
}
