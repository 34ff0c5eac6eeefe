/*
 * Shows the user's membership as a pull-to-refresh list built from the latest subscription and
 * transaction. Setup loads membership history through the payment controller and then rebuilds the
 * list whatever the outcome. On error it falls back to the billing store's stored values. The
 * subscription and transaction fields are shared state: subscribe callbacks store the response,
 * then doFinally builds the list from those fields. The swipe gesture, activity result 5000 and a
 * successful server cancel force a reload that skips the cache.
 */
package com.main.pages.settings.membership

import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.main.R
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import com.main.apis.models.UserModel
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.PaymentController
import com.main.controllers.meta.AccountMetaController
import com.main.databinding.MembershipFragmentBinding
import com.main.devutilities.extensions.resToString
import com.main.di.AppModule
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.models.account.MembershipState
import com.main.models.meta.accountmeta.AccountMeta
import com.main.modelsapi.HistoryResponse
import com.main.pages.BaseFragment
import com.main.pages.settings.membership.adapters.MembershipAdapter
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelController
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import java.util.Objects

class MembershipFragment :
    BaseFragment<MembershipFragmentBinding>(R.layout.membership_fragment),
    SwipeRefreshLayout.OnRefreshListener {
  override val TAG: String = "Membership Fragment"
  @JvmField var controller: PaymentController? = null
  private var list: ArrayList<MembershipItemType>? = null
  private var subscription: SubscriptionModel? = null
  private var transaction: TransactionModel? = null

  /**
   * Creates a controller on first use only; an instance assigned to the public field beforehand is
   * used instead.
   */
  private fun getController(): PaymentController {
    if (controller == null) {
      controller = PaymentController()
    }
    return controller!!
  }

  private var adapter: MembershipAdapter? = null

  override fun bind(view: View): MembershipFragmentBinding =
      MembershipFragmentBinding.bind(view)!!

  /**
   * With forceRefresh false and both cached values present and unexpired, no request is made.
   * Otherwise history is fetched on the IO scheduler and delivered on the main thread.
   */
  private fun getMembershipDataObservable(forceRefresh: Boolean): Observable<HistoryResponse> {
    val sub = subscription
    val tx = transaction
    // Valid cached membership data is reused unless a refresh is forced.
    if (sub != null && !sub.isExpired && tx != null && !tx.isExpired && !forceRefresh) {
      // Completes without emitting; the list is built from the cached values and the progress is
      // stopped here.
      setupList()
      stopProgress()
      binding.membershipSwipeRefreshLayout.isRefreshing = false
      return Observable.empty()
    }
    return getController()
        .getHistory()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AppIO.scheduler)
        .doOnError {
          // Fall back to the locally stored billing data
          subscription = AppModule.instance.billingStore.subscription
          transaction = AppModule.instance.billingStore.transaction
        }
        .doFinally {
          setupList()
          stopProgress()
          binding.membershipSwipeRefreshLayout.isRefreshing = false
        }
  }

  /**
   * Rebuilds the rows from scratch on each call. Info appears unless the state is None and nothing
   * is cached, and Benefit and Restore always appear. A cancel link or server cancel flag selects
   * Cancel; otherwise Checkout appears unless the state is Renew. Example: state None, no
   * subscription or transaction, gives Benefit, ActionCheckout, ActionRestore.
   */
  private fun setupList() {
    list = ArrayList()
    val user: UserModel? = UserStore.instance.user
    val membershipState: MembershipState? = user?.membership?.membershipState
    if (!MembershipState.None.equals(membershipState) ||
        subscription !== null ||
        transaction !== null) {
      list!!.add(MembershipItemType.Info)
    }
    list!!.add(MembershipItemType.Benefit)
    val showCancel: Boolean =
        subscription?.cancel_link != null || subscription?.cancel_server == true
    if (showCancel) {
      list!!.add(MembershipItemType.ActionCancel)
    } else if (!MembershipState.Renew.equals(membershipState)) {
      list!!.add(MembershipItemType.ActionCheckout)
    }
    list!!.add(MembershipItemType.ActionRestore)
    // Without a context the adapter becomes null, and the list view is given no adapter.
    adapter = context?.let { ctx ->
      MembershipAdapter(
          ctx,
          list!!,
          user,
          subscription,
          transaction)
    }
    binding.membershipInfoListView.apply {
      setAdapter(this@MembershipFragment.adapter)
    }
  }

  /**
   * The account meta request is independent of the membership data. Its cancel fields go to the
   * cancel controller, and failures are reported through ErrorUtility.
   */
  override fun onAfterViews() {
    binding.root.applySystemBarsPadding(bottom = true)
    setupView()
    AccountMetaController.getMeta(context)
        .subscribeOn(AppIO.scheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe({ meta: AccountMeta ->
          MembershipCancelController.setMeta(meta.subscription_cancel_fields)
        }, { e ->
          ErrorUtility.handleFailure(e, true)
        })
  }

  override fun onResume() {
    super.onResume()
    // Swipe-to-refresh is only enabled while the fragment is resumed.
    binding.membershipSwipeRefreshLayout.isEnabled = true
  }

  override fun onPause() {
    super.onPause()
    binding.membershipSwipeRefreshLayout.isEnabled = false
  }

  private fun setupView() {
    // Skips all setup, including the listener, when the fragment is not attached.
    if (!isAdded) {
      return
    }
    // Uses cached data when valid; the subscription is bound to the fragment lifecycle.
    getMembershipDataObservable(false)
        .compose(bindToLifecycle())
        .subscribe(
            { response ->
              subscription = response.subscription_membership_last
              transaction = response.transaction_membership_last
            },
            { e ->
              ErrorUtility.handleFailure(e)
            },
        )
    binding.membershipSwipeRefreshLayout.setOnRefreshListener(this)
    binding.membershipSwipeRefreshLayout.setColorSchemeResources(
        R.color.cc_swipe_to_refresh_gradient_start,
        R.color.cc_swipe_to_refresh_gradient_end)
  }

  /**
   * Always bypasses the cache. Also called after activity result 5000 and after a successful
   * server cancel.
   */
  override fun onRefresh() {
    getMembershipDataObservable(true)
        .subscribe(
            { response ->
              subscription = response.subscription_membership_last
              transaction = response.transaction_membership_last
            },
            { e ->
              ErrorUtility.handleFailure(e, true)
            },
        )
  }

  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 5000 triggers a reload; other results are ignored here.
    when (requestCode) {
      5000 -> {
        onRefresh()
      }
    }
  }

  /**
   * Redraws from the currently held subscription and transaction without fetching.
   */
  fun setViewContent() {
    setupList()
  }

  /**
   * Tells the user the cancellation succeeded, then reloads so the list reflects the new state.
   */
  fun cancelMembershipServerSuccess() {
    CDialogInfo.showDialog(
        context,
        title = R.string.settings___membership___success__cancel__headline.resToString(context),
        content = R.string.settings___membership___success__cancel__content.resToString(context),
        buttonText = R.string.component___dialog___action__dismiss.resToString(context))
    onRefresh()
  }

  companion object {
    /**
     * False when there is no user or membership, or when is_upgradable is not true.
     */
    fun shouldShowMembershipPage(): Boolean {
      val user: UserModel? = UserStore.instance.user
      return user?.membership?.is_upgradable == true
    }
  }
}
