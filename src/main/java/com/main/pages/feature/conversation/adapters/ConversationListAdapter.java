/*
 * Feeds a RecyclerView with the messages of one conversation, followed by three trailing rows for
 * loading, paging progress and the relation tile. The constructor takes the first conversation
 * from the given results and hands its sorted messages to the Realm-backed base adapter.
 * getItemCount adds dataOffset to the message count. getItemViewType maps each position either to
 * a bubble type taken from the message's MessagePosition, or to a trailing row chosen by the
 * conversation's cursor and history flags. onCreateViewHolder builds the matching row view, which
 * onBindViewHolder then fills, passing along the selected row index kept here.
 */
package com.main.pages.feature.conversation.adapters;

import Ab.NoWhenBranchMatchedException;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cb.CollectionsKt;

import com.main.activities.BaseFragmentActivity;
import com.main.activities.main.MainActivity;
import com.main.components.labels.messagebubble.helpers.MessagePosition;
import com.main.devutilities.BaseLog;
import com.main.enums.MessageRowType;
import com.main.lib.realmadapters.RealmRecyclerViewAdapter;
import com.main.models.account.Account;
import com.main.models.account.message.Message;
import com.main.models.conversation.Conversation;
import com.main.pages.feature.conversation.ConversationFragment;
import com.main.pages.feature.conversation.views.LoadingRow;
import com.main.pages.feature.conversation.views.ParticipantChatRow;
import com.main.pages.feature.conversation.views.ProgressRow;
import com.main.pages.feature.conversation.views.RelationRow;
import com.main.pages.feature.conversation.views.UserChatRow;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import pb.DefaultConstructorMarker;

import u2.ViewBindHelper;

import xb.StringsKt;

/**
 * A RealmRecyclerViewAdapter for the messages of a conversation, sorted by isLocal and id
 * in descending order. The last three positions hold the loading, progress and relation rows.
 *
 * @see MessageRowType
 * @see Conversation
 * @see Message */
public final class ConversationListAdapter
   extends RealmRecyclerViewAdapter<Message, RecyclerView.ViewHolder> {

  public static final Companion Companion = new Companion(null);
  private final Context context;
  private final ViewBindHelper viewBindHelper;
  private final Conversation conversation;
  /**
   * Position of the currently selected message row, or null; it is passed to chat rows on bind and
   * changed through setSelectedRow.
   */
  private Integer selectedRow;


  /**
   * Returns null when the results are empty or the first conversation has no message list, which
   * leaves the base adapter without data; otherwise every message is fetched and sorted so that
   * local messages come before the others, with higher ids first within each group.
   */
  private static RealmResults<Message> sortedResults(RealmResults<Conversation> realmResults) {
    Conversation conversation = (Conversation) CollectionsKt.firstOrNull(realmResults);
    RealmList<Message> messages;
    RealmQuery<Message> realmQuery;
    if (conversation != null && (messages = conversation.getMessages()) != null
        && (realmQuery = messages.where()) != null) {
      RealmResults<Message> sorted = realmQuery.findAll().sort(new String[]{"isLocal", "id"},
          new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
      return sorted;
    }
    return null;
  }

  /**
   * Constructor for ConversationListAdapter, a RealmRecyclerViewAdapter subclass.
   * The messages of the first conversation in the results are shown.
   *
   * @param realmResults  RealmResults of Conversation type queried from Realm DB
   */
  public ConversationListAdapter(Context context,
                                 RealmResults<Conversation> realmResults, boolean automaticUpdate, boolean updateOnModification) {
    super(sortedResults(realmResults), automaticUpdate,
        updateOnModification);

    this.context = context;
    // Captured once at construction; every cursor, participant and last-seen lookup below reads
    // this reference.
    this.conversation = (Conversation) CollectionsKt.firstOrNull(realmResults);
    ViewBindHelper viewBindHelper = new ViewBindHelper();
    Collections.synchronizedMap(new HashMap());
    Collections.synchronizedMap(new HashMap());
    Collections.synchronizedSet(new HashSet());
    this.viewBindHelper = viewBindHelper;
  }

  private final boolean isOutOfSync() {
    Conversation conversation = this.conversation;
    // True when there is no conversation or it has no previous cursor, which turns the
    // third-from-last row into a loading row.
    return (conversation != null ? conversation.getCursor_previous() : null) == null;
  }

  private static final void onRowClickHideKeyboard(ConversationListAdapter conversationListAdapter,
      View view) {
    // Acts only when the context is a MainActivity whose current fragment is a
    // ConversationFragment; in any other case the click does nothing.
    Context context = conversationListAdapter.context;
    ConversationFragment conversationFragment = null;
    BaseFragmentActivity baseFragmentActivity = context instanceof MainActivity ? (MainActivity) context
        : null;

    Fragment fragment;
    if (baseFragmentActivity != null) {
      fragment = baseFragmentActivity.getCurrentFragment();
    } else {
      fragment = null;
    }
    if (fragment instanceof ConversationFragment) {
      conversationFragment = (ConversationFragment) fragment;
    }
    if (conversationFragment != null) {
      conversationFragment.hideKeyboardAndOthers();
    }
  }

  private final boolean shouldShowHasMoreProgress() {
    Conversation conversation = this.conversation;
    String cursorPrevious = conversation != null ? conversation.getCursor_previous() : null;
    // A null or blank previous cursor hides the progress row; a cursor made only of spaces counts
    // as blank.
    return !(cursorPrevious == null || StringsKt.isBlank(cursorPrevious));
  }

  private final boolean shouldShowRelationTile() {
    Conversation conversation = this.conversation;
    // Shows the relation tile when there is no conversation or the conversation reports no older
    // messages.
    return !(conversation != null && conversation.hasOlderMessages());
  }

  @Override
  public int dataOffset() {
    // Number of extra rows after the messages; getItemCount adds it to the data size.
    return 3;
  }

  @Override
  public Message getItem(int i) {
    OrderedRealmCollection<Message> data = getData();
    if (data != null) {
      // Positions at or past the data size yield null, which is how getItemViewType recognises the
      // trailing rows.
      return (Message) CollectionsKt.getOrNull(i, data);
    }
    return null;
  }

  @Override
  public int getItemCount() {
    Conversation conversation = this.conversation;
    int i = 0;
    // A missing or invalidated conversation, for example one deleted from Realm, collapses the
    // list to zero rows, trailing rows included.
    if (conversation != null ? conversation.isValid() : false) {
      OrderedRealmCollection<Message> data = getData();
      if (data != null) {
        i = data.size();
      }
      return dataOffset() + i;
    }
    return 0;
  }

  @Override
  public int getItemViewType(int i) {
    Message item = getItem(i);
    int itemCount = getItemCount();
    // Example: with 5 messages the count is 8, so positions 0 to 4 are messages, 5 is the load
    // slot, 6 is the progress slot and 7 is the relation slot.
    int i3 = itemCount - 1;
    if (item != null) {
      MessagePosition messagePosition = item.getMessagePosition();
      if (messagePosition == null) {
        // A message without a position falls back to a single received bubble.
        i = MessageRowType.RxSingle.ordinal();
      } else {
        switch (messagePosition) {
          case SingleRx:
            i = MessageRowType.RxSingle.ordinal();
            break;
          case SingleTx:
            i = MessageRowType.TxSingle.ordinal();
            break;
          case StartRx:
            i = MessageRowType.RxTop.ordinal();
            break;
          case StartTx:
            i = MessageRowType.TxTop.ordinal();
            break;
          case MiddleRx:
            i = MessageRowType.RxMiddle.ordinal();
            break;
          case MiddleTx:
            i = MessageRowType.TxMiddle.ordinal();
            break;
          case EndRx:
            i = MessageRowType.RxBottom.ordinal();
            break;
          case EndTx:
            i = MessageRowType.TxBottom.ordinal();
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
      }
    } else if (i == i3) {
      if (shouldShowRelationTile()) {
        i = MessageRowType.Relation.ordinal();
      } else {
        i = MessageRowType.Hidden.ordinal();
      }
    } else if (i == itemCount - 2) {
      if (shouldShowHasMoreProgress()) {
        i = MessageRowType.Progress.ordinal();
      } else {
        i =  MessageRowType.Hidden.ordinal();
      }
    } else if (i != itemCount - 3) {
      // A null item outside the last three positions gets -1, which onCreateViewHolder treats as
      // unsupported and answers with an empty view.
      i = -1;
    } else if (isOutOfSync()) {
      i =  MessageRowType.Load.ordinal();
    } else {
      i =  MessageRowType.Hidden.ordinal();
    }

    return i;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
    View itemView = baseViewHolder.itemView;
    // The click listener is set again on every bind, so recycled views also hide the keyboard when
    // tapped.
    itemView.setOnClickListener(clickedView -> onRowClickHideKeyboard(this, clickedView));
    Message item = getItem(i);
    Account account = null;
    if (itemView instanceof RelationRow) {
      RelationRow relationRow = (RelationRow) itemView;
      Conversation conversation = this.conversation;
      if (conversation != null) {
        account = conversation.getParticipant();
      }
      relationRow.setup(account);
      return;
    }
    // Loading and progress rows need no data, and hidden placeholder views have no message, so
    // binding stops here.
    if ((itemView instanceof LoadingRow) || (itemView instanceof ProgressRow) || item == null) {
      return;
    }
    if (itemView instanceof ParticipantChatRow) {
      ParticipantChatRow participantChatRow = (ParticipantChatRow) itemView;
      Conversation conversation = this.conversation;
      participantChatRow.setup(item,
          conversation != null ? Long.valueOf(conversation.getLast_seen()) : null, this.selectedRow, i);
      return;
    }
    if (itemView instanceof UserChatRow) {
      // First message that is not local, i.e. the newest sent one in this sort order
      Message message = null;
      OrderedRealmCollection<Message> data = getData();
      if (data != null) {
        Iterator<Message> it = data.iterator();
        while (it.hasNext()) {
          Message candidate = it.next();
          if (!candidate.isLocal()) {
            message = candidate;
            break;
          }
        }
      }
      // True only for the row whose message id equals that of the first non-local message found
      // above.
      boolean z = message != null && message.getId() == item.getId();
      UserChatRow userChatRow = (UserChatRow) itemView;
      Conversation conversation = this.conversation;
      Long lastSeen = conversation != null ? Long.valueOf(conversation.getLast_seen()) : null;
      if (conversation != null) {
        account = conversation.getParticipant();
      }
      userChatRow.setup(item, z, lastSeen, account, this.selectedRow, i);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view;

    if (i == MessageRowType.Relation.ordinal()) {
      RelationRow relationRow = new RelationRow(this.context);
      view = relationRow;
    } else {
      if (i == MessageRowType.Load.ordinal()) {
        LoadingRow loadingRow = new LoadingRow(this.context);
        view = loadingRow;
      } else {
        if (i == MessageRowType.Progress.ordinal()) {
          ProgressRow progressRow = new ProgressRow(this.context);
          view = progressRow;
        } else {
          if ((i == MessageRowType.RxTop.ordinal()) || (i == MessageRowType.RxMiddle.ordinal()) || (
              i == MessageRowType.RxBottom.ordinal()) || (i == MessageRowType.RxSingle.ordinal())) {
            ParticipantChatRow participantChatRow = new ParticipantChatRow(this.context);
            ParticipantChatRow participantChatRow2 = participantChatRow;
            Conversation conversation = this.conversation;
            // Received rows get the participant account and this adapter once, at creation, not on
            // every bind.
            participantChatRow2.init(conversation != null ? conversation.getParticipant() : null, this);
            view  = participantChatRow2;
          } else {
            if ((i == MessageRowType.TxUnsent.ordinal()) || (i == MessageRowType.TxTop.ordinal())
                || (i == MessageRowType.TxMiddle.ordinal()) || (
                i == MessageRowType.TxBottom.ordinal()) || (
                i == MessageRowType.TxSingle.ordinal())) {
              UserChatRow userChatRow = new UserChatRow(this.context);
              UserChatRow userChatRow2 = userChatRow;
              userChatRow2.init(this);
              view=userChatRow2;
            } else {
              if (i == MessageRowType.Hidden.ordinal()) {

                view = new View(this.context);
                // 8 is View.GONE, so hidden slots take up no space in the list.
                view.setVisibility(8);

              } else {
                // Any other view type, including -1, still gets a plain empty view so that
                // RecyclerView always receives a holder.
                BaseLog.INSTANCE.d("ConversationAdapter", "Created emptyView due to unsupported viewType");
                View view2 = new View(this.context);
                view = view2;
              }
            }
          }
        }
      }
    }
    return new ConversationListAdapter.ViewHolder(view);
  }

  public final void setSelectedRow(Integer num) {
    // When no row was selected before, the new value is only stored and nothing is refreshed.
    Integer num2 = this.selectedRow;
    if (num2 != null) {
      int intValue = num2.intValue();
      this.selectedRow = num;
      // Only the previously selected position is refreshed. notifyItemChanged can throw
      // IllegalStateException while RecyclerView is computing a layout or scrolling, and that
      // exception is swallowed because the new selection is already stored.
      try {
        notifyItemChanged(intValue);
      } catch (IllegalStateException unused) {
      }
    } else {
      this.selectedRow = num;
    }
  }


  public static final class Companion {
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    private Companion() {
    }
  }


  public final class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View view) {
      super(view);
    }
  }
}
