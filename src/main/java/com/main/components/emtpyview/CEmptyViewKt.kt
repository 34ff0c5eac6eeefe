/*
 * Extension functions set up a CEmptyView in two ways: they keep its bottom padding in step with a
 * scrolling app bar and optional filter tabs, and they fill it with offline or relations content.
 * centerInScrollingList registers two layout-change listeners and an offset listener, and all of
 * them feed updateCenteringPadding. setupAsRelations reads the stored user and picks one content
 * variant and one button action. The inactive-boost action opens a three-option dialog; its "use"
 * option calls useBoost, which on success runs setupAsRelations again and on failure goes through
 * handleBoostError.
 */
package com.main.components.emtpyview

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.main.R
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.AccountModel
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialog.CDialogTripleOption
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.UserStoreController
import com.main.controllers.meta.AccountMetaController
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.BenefitType
import com.main.models.account.BoostState
import com.main.stores.UserStore
import org.chromium.net.NetworkException

/**
 * Any change to the app bar's bounds recomputes the padding; the nine bounds arguments are ignored
 * because the current values are read again from the views.
 */
private fun onScrollLayoutChanged(
    layout: AppBarLayout, filterTabs: View?, emptyView: CEmptyView
) = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
    updateCenteringPadding(layout, filterTabs, emptyView)
}

/**
 * Same recomputation as the app bar listener, so showing, hiding or resizing the tabs also updates
 * the padding.
 */
private fun onFilterTabsLayoutChanged(
    layout: AppBarLayout, filterTabs: View?, emptyView: CEmptyView
) = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
    updateCenteringPadding(layout, filterTabs, emptyView)
}

// Keeps the bottom padding in step with the app bar's position and the visible filter tabs.
private fun updateCenteringPadding(
    layout: AppBarLayout, filterTabs: View?, emptyView: CEmptyView
) {
    // The app bar's bottom edge moves up as it scrolls away, while its height stays the same.
    val currentTop = layout.bottom
    val height = layout.height
    // When both values are zero or less, the app bar has likely not been laid out yet, so the
    // current padding is kept.
    if (currentTop <= 0 && height <= 0) return
    var filtersHeight = 0
    if (filterTabs != null && filterTabs.visibility == View.VISIBLE) filtersHeight = filterTabs.height.coerceAtLeast(0)
    // Example: bottom 200, height 200, visible tabs 50 gives max(200 - 150, 0) + 200 = 250.
    // Collapsed to bottom 50, it gives max(50 - 150, 0) + 50 = 50. Hidden tabs count as height 0.
    val targetBottomPadding = (currentTop - (height - filtersHeight).coerceAtLeast(0))
        .coerceAtLeast(0) + currentTop
    // Padding is only written when it differs, so repeated listener calls with an unchanged layout
    // leave the view alone.
    if (emptyView.paddingBottom != targetBottomPadding) {
        emptyView.setPadding(
            emptyView.paddingLeft, emptyView.paddingTop, emptyView.paddingRight,
            targetBottomPadding
        )
    }
}

fun CEmptyView.centerInScrollingList(
    appBarLayout: AppBarLayout, filterTabs: View? = null
) {
    // Each listener captures this view and the filterTabs reference; calling this function again
    // adds another set of listeners.
    appBarLayout.addOnLayoutChangeListener(onScrollLayoutChanged(appBarLayout, filterTabs, this))
    filterTabs?.addOnLayoutChangeListener(onFilterTabsLayoutChanged(appBarLayout, filterTabs, this))
    appBarLayout.addOnOffsetChangedListener { _, _ -> updateCenteringPadding(appBarLayout, filterTabs, this) }
    // Applies the padding once right away, so it is correct before any layout or scroll event
    // fires.
    updateCenteringPadding(appBarLayout, filterTabs, this)
}

private fun navigateToEdit(view: CEmptyView) = Router.navigateToEdit(view.context)

private fun useBoost(
    view: CEmptyView, callerFragment: Class<*>?, benefitType: BenefitType?, account: AccountModel?
) {
    // On success, the view is rebuilt from the user store with the same arguments, so it reflects
    // the boost state after use.
    SessionController.getInstance().useBoost().subscribe(
        { view.setupAsRelations(callerFragment, benefitType, account) },
        { handleBoostError(view, benefitType, callerFragment, it) }
    )
}

private fun handleBoostError(
    view: CEmptyView, benefitType: BenefitType?, callerFragment: Class<*>?, throwable: Throwable
) {
    when (throwable) {
        is NetworkException -> CDialogInfo.showOfflineDialog(view.context)
        is BackendException -> {
            // Only a 403 whose API error name is user_boost_left_none counts as running out of
            // boosts; any other 403 goes to generic failure handling.
            if (throwable.statusCode == 403) {
                if (throwable.toApiError().errorName == "user_boost_left_none") {
                    // Clears the stored boost count before sending the user to the boost purchase
                    // screen.
                    UserStoreController.clearBoostCount()
                    Router.navigateToBoost(view.context, null, benefitType, callerFragment)
                } else ErrorUtility.handleFailure(throwable)
            } else{
                ErrorUtility.handleFailure(throwable)
            }
        }
        else -> ErrorUtility.handleFailure(throwable)
    }
}

private fun navigateToCheckout(
    view: CEmptyView, model: AccountModel?, benefitType: BenefitType?, callerFragment: Class<*>?
) = Router.navigateToCheckout(view.context, model, benefitType, callerFragment)

private fun navigateToBoost(view: CEmptyView, benefitType: BenefitType?, callerFragment: Class<*>?) =
    Router.navigateToBoost(view.context, null, benefitType, callerFragment)

/**
 * All three dialog actions log the same event name and differ only in the type value: dismiss, use
 * or checkout.
 */
private fun trackDismissBoost() =
    BaseTracker.track("boost_use_dialog_action", "type" to "dismiss")

private fun trackAndUseBoost(
    view: CEmptyView,
    account: AccountModel?,
    benefitType: BenefitType?,
    callerFragment: Class<*>?
) {
    BaseTracker.track("boost_use_dialog_action", "type" to "use")
    useBoost(view, callerFragment, benefitType, account)
}

private fun trackAndNavigateToBoost(
    view: CEmptyView, benefitType: BenefitType?, callerFragment: Class<*>?
) {
    BaseTracker.track("boost_use_dialog_action", "type" to "checkout")
    navigateToBoost(view, benefitType, callerFragment)
}

private fun showBoostInactiveDialog(
    view: CEmptyView,
    account: AccountModel?,
    benefitType: BenefitType?,
    callerFragment: Class<*>?
) {
    // The dialog view is logged before the dialog is built.
    BaseTracker.track("boost_use_dialog_view", "page" to "empty")
    CDialogTripleOption.showDialog(
        view.context,
        R.drawable.as_checkout_widget_boost_dialog_inactive,
        view.context.getString(R.string.component___checkout__widget___dialog___boost__inactive__headline),
        view.context.getString(R.string.component___checkout__widget___dialog___boost__inactive__content)
            .format(
                R.plurals.library___datetime___hour.resToStringNN(
                    view.context,
                    AccountMetaController.getMeta(view.context).blockingGet()?.boost?.duration_hour ?: 3
                )
            ), DialogActionItem(
            view.context.getString(R.string.component___dialog___action__reject)
        ) {
            trackDismissBoost()
        }, DialogActionItem(
            view.context.getString(R.string.component___checkout__widget___dialog___boost__inactive__action__confirm)
        ) {
            trackAndUseBoost(view, account, benefitType, callerFragment)
        }, DialogActionItem(
            view.context.getString(R.string.component___checkout__widget___dialog___boost__inactive__action__checkout)
        ) {
            trackAndNavigateToBoost(view, benefitType, callerFragment)
        }, CButtonTheme.BoostGradient, CButtonTheme.BoostCamo
    )
}

fun CEmptyView.setupAsOffline() {
    setContent(
        context.getString(R.string.component___empty_view___headline__offline),
        context.getString(R.string.component___empty_view___content__offline),
        R.drawable.as_error_empty_offline
    )
}

fun CEmptyView.setupAsRelations(
    callerFragment: Class<*>?, benefitType: BenefitType? = null, account: AccountModel? = null
) {
    // A null user gives a progress of 100, so it skips the edit prompt and falls through to the
    // membership and boost checks.
    val user = UserStore.getInstance().getUser()
    val onButtonClick: () -> Unit
    // Progress below 60 shows the edit prompt. For example, 59 leads to edit and 60 goes on to the
    // membership checks.
    if ((user?.progress ?: 100) < 60) {
        setContent(
            context.getString(R.string.component___empty_view___headline__edit),
            context.getString(R.string.component___empty_view___content__edit),
            R.drawable.as_feature_messages_empty_content,
            context.getString(R.string.component___empty_view___action__edit),
            CButtonTheme.Gradient
        )
        onButtonClick = { navigateToEdit(this) }
    } else {
        val membership = user?.membership
        val boost = user?.boost
        // A limited membership is checked first, so it overrides any boost state.
        if (membership?.is_limited == true) {
            setContent(
                context.getString(R.string.component___empty_view___headline__limited),
                context.getString(R.string.component___empty_view___content__limited),
                R.drawable.as_feature_messages_empty_content,
                context.getString(R.string.component___empty_view___action__limited),
                CButtonTheme.Gradient
            )
            onButtonClick = { navigateToCheckout(this, account, benefitType, callerFragment) }
        } else if (boost?.is_boostable == true) {
            // This branch is only reached when is_boostable is true.
            when (boost.boostState) {
                BoostState.Active -> {
                    // The boost end value is passed as the headline, or an empty string when it is
                    // null.
                    setContent(
                        boost.boost_end_at ?: "",
                        context.getString(R.string.component___empty_view___content__boost__active),
                        R.drawable.as_component_empty_boost_active,
                        context.getString(R.string.feature___match___title__reference),
                        CButtonTheme.BoostGradient,
                        timerEvent = { setupAsRelations(callerFragment, benefitType, account) }
                    )
                    onButtonClick = { Router.navigateToMatch(context) }
                }

                BoostState.Inactive -> {
                    // A null boost_left counts as 0 for the plural form.
                    setContent(
                        R.plurals.component___empty_view___headline__boost__inactive.resToStringNN(
                            context, boost.boost_left ?: 0
                        ),
                        context.getString(R.string.component___empty_view___content__boost__inactive),
                        R.drawable.as_component_empty_boost_inactive,
                        context.getString(R.string.component___checkout__widget___boost__inactive__action),
                        CButtonTheme.BoostGradient
                    )
                    onButtonClick = { showBoostInactiveDialog(this, account, benefitType, callerFragment) }
                }

                else -> {
                    setContent(
                        context.getString(R.string.component___empty_view___headline__boost__empty),
                        context.getString(R.string.component___empty_view___content__boost__empty),
                        R.drawable.as_component_empty_boost_empty,
                        context.getString(R.string.component___checkout__widget___boost__empty__action),
                        CButtonTheme.BoostGradient
                    )
                    onButtonClick = { navigateToBoost(this, benefitType, callerFragment) }
                }
            }
        } else {
            // Reached when the membership is not limited and the boost is null or not boostable.
            setContent(
                context.getString(R.string.component___empty_view___headline__not_limited),
                context.getString(R.string.component___empty_view___content__not_limited),
                R.drawable.as_feature_messages_empty_content,
                context.getString(R.string.feature___match___title__reference),
                CButtonTheme.Gradient
            )
            onButtonClick = { Router.navigateToMatch(context) }
        }
    }
    // onButtonClick is a val that each branch assigns exactly once, so the listener is always set,
    // and it is set after the content.
    setButtonClickListener(onButtonClick)
}
