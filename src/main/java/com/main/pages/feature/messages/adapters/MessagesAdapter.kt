/*
 * Feeds a RecyclerView from a MessagesState: position 0 is a link header, positions 1 to rows.size
 * are conversation rows, and one trailing has-more item exists only while rowsHasMore is true.
 * submit swaps in the new state and then reports changes in three parts. The header is compared by
 * a count and latest-account-id pair, the rows by a DiffUtil pass shifted by one through
 * OffsetListUpdateCallback, and the trailing item by the old and new flag. A tab change skips all
 * of that and refreshes everything.
 */
package com.main.pages.feature.messages.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.models.AccountModel
import com.main.components.indicators.CHasMoreView
import com.main.pages.feature.messages.MessagesState
import com.main.pages.feature.messages.views.ConversationProfileView
import com.main.pages.feature.messages.views.MessagesLinkView

class MessagesAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Starting state, so the first submit has an old state to diff against.
         */
        private val EMPTY_STATE = MessagesState(null)
    }

    private var state: MessagesState = EMPTY_STATE

    /**
     * Header, plus rows, plus the optional tail: 3 rows with rowsHasMore gives 5 items, with the
     * has-more item at position 4.
     */
    override fun getItemCount(): Int = 1 + state.rows.size + if (state.rowsHasMore) 1 else 0;

    /**
     * Any position past the rows falls to HasMore; with 3 rows, positions 1 to 3 are conversations
     * and 4 is HasMore.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) {
        MessageSectionType.Link.ordinal;
    } else if ((position - 1) in 0..<state.rows.size) {
        MessageSectionType.Conversation.ordinal;
    } else {
        MessageSectionType.HasMore.ordinal;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds by the view's class, not the view type, so the has-more view gets nothing; a row
        // index outside the list reaches the conversation view as null.
        when (val view = holder.itemView) {
            is MessagesLinkView -> view.setup(messageCount = state.messagesCount, account = state.messagesLatestAccount);
            is ConversationProfileView -> view.setup(state.rows.getOrNull(position - 1));
            else -> return;
        }
    }

    /**
     * Any view type other than Link or HasMore builds a conversation row; every item is full width
     * and wraps its height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == MessageSectionType.Link.ordinal) {
            MessagesLinkView(context = context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }.let(::MessagesLinkViewHolder);
        } else if (viewType == MessageSectionType.HasMore.ordinal) {
            CHasMoreView(context = context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }.let(::HasMoreViewHolder);
        } else {
            ConversationProfileView(context = context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }.let(::ConversationViewHolder);
        };

    fun submit(value: MessagesState) {
        val oldState = this.state;
        val newState = value;

        // Assigned before any notify call, so binds those calls trigger read the new rows and
        // counts.
        state = newState;

        // Different tabs mean unrelated lists, so a full refresh replaces the item-level diff.
        if (oldState.selectedTab != newState.selectedTab) {
            notifyDataSetChanged();
            return;
        }

        // True when the header's inputs differ, as defined by nonRowFingerprint.
        val linkViewChanged =
            run linkViewChanged@{
                val oldValue = oldState.nonRowFingerprint();
                val newValue = newState.nonRowFingerprint();

                return@linkViewChanged oldValue != newValue;
            }

        if (linkViewChanged) {
            // Rebinds only the header at position 0.
            notifyItemRangeChanged(0, 1);
        }

        // Conversation rows start after the link item at position 0
        DiffUtil.calculateDiff(RowDiff(oldState.rows, newState.rows))
            .dispatchUpdatesTo(OffsetListUpdateCallback(this, +1));

        // Runs after the row diff has been dispatched, so the adapter already sees the new rows
        // and the tail sits at newRows.size + 1. Example: old 3 rows without more, new 5 rows with
        // more, inserts at 6.
        run hasMoreCTAChanged@{
            val hasMoreCtaVisibleOld = oldState.rowsHasMore;
            val hasMoreCtaVisibleNew = newState.rowsHasMore;

            val hasMoreIndex = state.rows.size + 1;

            if (hasMoreCtaVisibleNew && !hasMoreCtaVisibleOld) {
                notifyItemInserted(hasMoreIndex);
                return@hasMoreCTAChanged;
            };
            if (!hasMoreCtaVisibleNew && hasMoreCtaVisibleOld) {
                notifyItemRemoved(hasMoreIndex);
                return@hasMoreCTAChanged;
            };
        }
    }

    /**
     * List equality compares element by element, so only a new count or a different latest-account
     * id rebinds the header; other changes to that account do not.
     */
    private fun MessagesState.nonRowFingerprint() = listOf(this.messagesCount, this.messagesLatestAccount?.id);

    /**
     * Rows count as the same item when their ids match, and unchanged when the models are equal by
     * ==; a matching id with unequal models gives a change, not a remove and insert.
     */
    class RowDiff(
        private val oldList: List<AccountModel>,
        private val newList: List<AccountModel>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id;

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition];

    }

    /**
     * Shifts every position DiffUtil reports by offset before passing it to the adapter; with
     * offset 1, row index 0 becomes adapter position 1.
     */
    class OffsetListUpdateCallback(
        private val adapter: RecyclerView.Adapter<*>,
        private val offset: Int,
    ) : ListUpdateCallback {

        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position + offset, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position + offset, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position + offset, count, payload)
        }
    }

    class MessagesLinkViewHolder(container: MessagesLinkView) : RecyclerView.ViewHolder(container);

    class HasMoreViewHolder(container: CHasMoreView) : RecyclerView.ViewHolder(container);

    class ConversationViewHolder(container: ConversationProfileView) : RecyclerView.ViewHolder(container);

    /**
     * Ordinals serve as view type ids, so getItemViewType and onCreateViewHolder must use the same
     * enum.
     */
    enum class MessageSectionType {
        Link,
        Conversation,
        HasMore,
    }

}
