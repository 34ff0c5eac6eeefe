package com.main.pages.feature.relationrx.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.models.AccountModel
import com.main.components.indicators.CHasMoreView
import com.main.controllers.Router
import com.main.devutilities.InputCoordinator
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationType
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.pages.feature.relationrx.views.MessageProfileItem
import com.main.pages.feature.relationrx.views.RelationRxHeaderItem
import com.main.views.bindingviews.FrameLayoutViewBind

internal class RelationRxAdapter(
   private val context: Context,
   private var sort: RelationRxSort
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   companion object

   class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

   enum class RelationRxItemType {
      Header,
      Account,
      Progress
   }

   // MARK: Private properties - Data
   private var accounts: List<AccountModel> = emptyList()
   private var hasNext = false

   // MARK: Private properties - Pausing + action overlay
   private val mainHandler = Handler(Looper.getMainLooper())
   private var attachedRecyclerView: RecyclerView? = null
   private var paused = false
   private var pendingSubmit: List<AccountModel>? = null

   /// Looks up the latest state of an account by its id.
   private var accountResolver: ((Long) -> AccountModel?)? = null

   init {
      // Stable ids need a distinct id per row, so header and footer use the negative sentinels
      // from getItemId.
      setHasStableIds(true)
   }

   // MARK: Diff callback
   class AccountDiff(
      private val oldList: List<AccountModel>,
      private val newList: List<AccountModel>
   ) : DiffUtil.Callback() {
      override fun getOldListSize(): Int = oldList.size

      override fun getNewListSize(): Int = newList.size

      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
         return oldList[oldItemPosition].id == newList[newItemPosition].id
      }

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
         return oldList[oldItemPosition] == newList[newItemPosition]
      }
   }

   /// Shifts list update positions by a fixed offset (the header row).
   class OffsetListUpdateCallback(
      private val adapter: RecyclerView.Adapter<*>,
      private val offset: Int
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

   // MARK: Public methods
   /**
    * Diff-based update entry point. While paused, the new list is kept and
    * applied on [resume].
    */
   fun submit(newAccounts: List<AccountModel>, sort: RelationRxSort) {
      setSort(sort)
      // While paused, only the latest list is kept and earlier ones are overwritten. The sort
      // still updates the header right away.
      if (paused) {
         pendingSubmit = newAccounts
         return
      }
      mainHandler.removeCallbacksAndMessages(null)
      applySubmit(newAccounts)
   }

   fun pause() {
      paused = true
   }

   fun resume() {
      if (!paused) return
      paused = false
      val pending = pendingSubmit ?: return
      pendingSubmit = null
      // Only a submit deferred by pause goes through the acted-leaver hold; a direct submit
      // applies at once.
      applyWithActedLeaverHold(pending)
   }

   fun setAccountResolver(resolver: ((Long) -> AccountModel?)?) {
      accountResolver = resolver
   }

   fun setHasNext(value: Boolean) {
      val oldHasNext = hasNext
      if (oldHasNext == value) return
      hasNext = value
      // Layout is header at 0, accounts at 1..size, footer at size + 1, so this is where the
      // footer appears or was.
      val footerPosition = accounts.size + 1
      if (value && !oldHasNext) {
         notifyItemInserted(footerPosition)
      } else if (!value && oldHasNext) {
         notifyItemRemoved(footerPosition)
      }
   }

   fun replace(newAccounts: List<AccountModel>, newHasNext: Boolean, sort: RelationRxSort) {
      // Drop any paused submit; the new list replaces everything.
      pendingSubmit = null

      // Cancel any delayed submit.
      mainHandler.removeCallbacksAndMessages(null)

      // Disable the item animator for the full rebind and restore it on a
      // later message, so this swap is instant and later updates animate.
      val recyclerView = attachedRecyclerView
      val savedAnimator = recyclerView?.itemAnimator
      // With the animator cleared, notifyDataSetChanged rebinds without animation. The post
      // restores it after this layout pass.
      recyclerView?.itemAnimator = null

      accounts = newAccounts
      setSort(sort)
      // Runs before accounts are rebound in full, so its footer notification is covered by
      // notifyDataSetChanged.
      setHasNext(newHasNext)
      notifyDataSetChanged()

      if (recyclerView != null && savedAnimator != null) {
         recyclerView.post { recyclerView.itemAnimator = savedAnimator }
      }
   }


   // MARK: Private methods
   /**
    * Rows that leave the list but whose latest resolved state shows the acted
    * overlay are kept (with that latest state) for one second before the
    * final list is applied.
    */
   private fun applyWithActedLeaverHold(finalAccounts: List<AccountModel>) {
      val finalById = finalAccounts.associateBy { it.id }
      val resolver = accountResolver

      // Only rows missing from the final list are checked; without a resolver none are held.
      val justActed = accounts.mapNotNull { row ->
         if (row.id in finalById) {
            null
         } else {
            resolver?.invoke(row.id)?.takeIf { it.showsActedOverlay() }
         }
      }
      if (justActed.isEmpty()) {
         applySubmit(finalAccounts)
         return
      }

      // Keeps the current row order. Leavers that just acted use their resolved state, staying
      // rows take their final version, and other leavers drop out. Rows new in the final list wait
      // for the delayed apply. Example: current [A, B, C], final [A, C, D], B acted: shows [A, B',
      // C], then [A, C, D] one second later.
      val merged = accounts.mapNotNull { current ->
         justActed.firstOrNull { it.id == current.id } ?: finalById[current.id]
      }

      applySubmit(merged)

      // A direct submit, replace and detaching from the RecyclerView cancel this delayed apply.
      mainHandler.postDelayed({
         applySubmit(finalAccounts)
      }, 1000L)
   }

   private fun applySubmit(newAccounts: List<AccountModel>) {
      val oldAccounts = accounts
      // Same list instance means nothing to diff, so no notifications are sent.
      if (oldAccounts === newAccounts) {
         return
      }
      val diff = DiffUtil.calculateDiff(AccountDiff(oldAccounts, newAccounts))
      accounts = newAccounts
      // DiffUtil reports positions as indexes into the account list, while the adapter has the
      // header at position 0, so every notification is shifted by 1.
      diff.dispatchUpdatesTo(OffsetListUpdateCallback(this, 1))
   }

   override fun getItemViewType(position: Int): Int {
      return when {
         position == 0 -> RelationRxItemType.Header
         // Any position after the accounts is the progress footer.
         position - 1 in accounts.indices -> RelationRxItemType.Account
         else -> RelationRxItemType.Progress
      }.ordinal
   }

   /**
    * Header gets a sentinel id of `-1`, Progress gets `-2`; an account row
    * uses the account id, or `-1` if the position has no account.
    */
   override fun getItemId(position: Int): Long {
      return when (getItemViewType(position)) {
         RelationRxItemType.Header.ordinal -> -1L
         RelationRxItemType.Account.ordinal -> accounts.getOrNull(position - 1)?.id ?: -1L
         else -> -2L
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view: View = when (viewType) {
         RelationRxItemType.Header.ordinal -> RelationRxHeaderItem(context)
         RelationRxItemType.Account.ordinal -> MessageProfileItem(context)
         else -> CHasMoreView(context)
      }

      return ViewHolder(view)
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder.itemViewType) {
         RelationRxItemType.Header.ordinal -> {
            (holder.itemView as? RelationRxHeaderItem)?.setup(sort)
         }

         RelationRxItemType.Account.ordinal -> {
            val account = accounts.getOrNull(position - 1) ?: return
            (holder.itemView as? MessageProfileItem)?.let { view ->
               view.setup(account)
               view.setOnClickListener(itemClickListener)
            }
         }
      }
   }

   override fun getItemCount(): Int {
      return accounts.size + 1 + (if (hasNext) 1 else 0)
   }

   /**
    * Update the current sort and refresh only the header via
    * `notifyItemChanged(0)`.
    */
   private fun setSort(value: RelationRxSort) {
      if (sort == value) {
         return
      }
      sort = value
      // The sort is shown only by the header row at position 0.
      notifyItemChanged(0)
   }

   override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      super.onAttachedToRecyclerView(recyclerView)
      attachedRecyclerView = recyclerView
   }

   override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      super.onDetachedFromRecyclerView(recyclerView)
      attachedRecyclerView = null
      mainHandler.removeCallbacksAndMessages(null)
      // Clears pause state so that after reattaching, submits are not deferred indefinitely.
      paused = false
      pendingSubmit = null
   }

   // MARK: Event listeners
   private val itemClickListener = View.OnClickListener { view ->
      (view as? MessageProfileItem)?.takeIf {
         InputCoordinator.isClickableLong
      }?.accountId?.let {
         Router.navigateToProfile(context, it, null)
      }
   }
}

/**
 * True when the relation carries an outgoing reject or an outgoing relation of
 * at least `Interest`, and no block or unmatch.
 */
private fun AccountModel.showsActedOverlay(): Boolean {
   val r = relation ?: return false
   // A block or unmatch hides the overlay even when a reject or interest is set.
   if (r.tx_block == true || r.rx_block == true || r.tx_unmatch == true) return false
   if (r.tx_reject == true) return true
   // Holds for Interest and any relation ranked at or above it.
   return r.tx_relation.largerThanOrEqual(RelationType.Interest)
}
