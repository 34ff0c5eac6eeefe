/*
 * Base view for a checkout promo widget: it picks the gradient, button theme, headline,
 * call-to-action text and icon from the stored benefit, whether it is a boost benefit, the host
 * page class and the user's boost state in UserStore. Subclasses call setup() to store the
 * benefit, host page and account, and the computed properties re-read those fields and UserStore
 * on every access. A click goes through onBoostClick, which either opens membership checkout or,
 * for boosts, shows a dialog or opens the boost page based on boost state. Using a boost
 * subscribes to SessionController.useBoost and then re-runs setup. setLoading is a no-op hook that
 * subclasses override to show pending work.
 */
package com.main.components.checkoutwidget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.main.R
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.AccountModel
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialog.CDialogTripleOption
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.UserStoreController
import com.main.controllers.meta.AccountMetaController
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.BenefitType
import com.main.models.account.BoostState
import com.main.models.membership.Benefit
import com.main.pages.account.manage.ManageFragment
import com.main.pages.checkout.CheckoutAssetsIDs
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.match.MatchFragment
import com.main.stores.UserStore
import com.main.views.bindingviews.RelativeLayoutViewBind
import org.chromium.net.NetworkException
import androidx.viewbinding.ViewBinding

/**
 * Checkout Widget Super.
 *
 */
abstract class CheckoutWidgetSuper<BINDING_CLASS : ViewBinding> : RelativeLayoutViewBind<BINDING_CLASS> {

    // Public Properties
    var benefit: Benefit? = null
    /**
     * Passed to Router.navigateToCheckout; setup only replaces it when the benefit changed or
     * forceRefresh was set.
     */
    var account: AccountModel? = null
    /**
     * When true, the next setup call stores its arguments even if the benefit is unchanged; setup
     * clears it after use.
     */
    var forceRefresh: Boolean = false
    /**
     * Class of the host page, compared by identity with ManageFragment, FeedFragment and
     * MatchFragment; useBoost's success callback asserts it is non-null.
     */
    var fragment: Class<*>? = null
    /**
     * Only true counts as boost; null and false both select the membership colors, theme, icon and
     * click path. setup assigns it on every call, even when it returns early.
     */
    var isBoostType: Boolean? = null

    /**
     * Constructor.
     *
     * @param context Context to instantiate with.
     */
    internal constructor(context: Context) : super(context)

    /**
     * Constructor.
     *
     * @param context Context to instantiate with.
     * @param attrs AttributeSet to instantiate with.
     */
    internal constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Background gradient drawable.
     */
    internal val backgroundGradient: GradientDrawable
        get() {
            // Colors are resolved on each access, so each call builds a new drawable.
            val colors: IntArray = if (isBoostType == true) {
                intArrayOf(
                    R.color.cc_checkout_boost_gradient_start.resToColorNN(context),
                    R.color.cc_checkout_boost_gradient_end.resToColorNN(context)
                )
            } else {
                intArrayOf(
                    R.color.cc_checkout_membership_gradient_start.resToColorNN(context),
                    R.color.cc_checkout_membership_gradient_end.resToColorNN(context)
                )
            }

            // Draws the two colors from the top-left corner to the bottom-right corner.
            return GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        }

    /**
     * Get button theme.
     */
    internal val buttonTheme: CButtonTheme
        get() = if (isBoostType == true) {
            // Follows the same isBoostType test as backgroundGradient, so theme and background
            // always match.
            CButtonTheme.BoostWhite
        } else {
            CButtonTheme.White
        }

    /**
     * Get content text from benefit id.
     */
    internal val contentTextFromBenefit: String
        get() {
            // Both flags are read at access time; a null user, boost or state makes both false.
            val isActive = UserStore.getInstance().user?.boost?.boostState == BoostState.Active
            val canBoost = UserStore.getInstance().user?.boost?.is_boostable == true

            // For the four boost types, an active boost replaces the per-type text with one shared
            // active text. A null benefit or an unlisted type falls back to the badge text.
            return context.getString(
                when (benefit?.type) {
                    // Boost
                    BenefitType.BoostExplore -> if (isActive) R.string.component___checkout__widget___boost__active__content else R.string.checkout___benefit__boost___explore___content__cta
                    BenefitType.BoostDiscover -> if (isActive) R.string.component___checkout__widget___boost__active__content else R.string.checkout___benefit__boost___discover___content__cta
                    BenefitType.BoostSearch -> if (isActive) R.string.component___checkout__widget___boost__active__content else R.string.checkout___benefit__boost___search___content__cta
                    BenefitType.BoostGeneral -> if (isActive) R.string.component___checkout__widget___boost__active__content else R.string.checkout___benefit__boost___general___content__cta
                    // Membership
                    BenefitType.RelationRx -> R.string.checkout___benefit__membership___relation_rx___content__cta
                    BenefitType.Message -> R.string.checkout___benefit__membership___message___content__cta
                    BenefitType.Interest -> R.string.checkout___benefit__membership___interest___content__cta
                    BenefitType.Image -> R.string.checkout___benefit__membership___image___content__cta
                    BenefitType.Undo -> R.string.checkout___benefit__membership___undo___content__cta
                    BenefitType.Search -> R.string.checkout___benefit__membership___search___content__cta
                    // Visibility has a separate text only when the user's is_boostable is exactly
                    // true.
                    BenefitType.Visibility -> if (canBoost) R.string.checkout___benefit__membership___visibility___content__cta__boost else R.string.checkout___benefit__membership___visibility___content__cta
                    BenefitType.Ad -> R.string.checkout___benefit__membership___ad___content__cta
                    BenefitType.Badge -> R.string.checkout___benefit__membership___badge___content__cta
                    BenefitType.Expired -> R.string.checkout___benefit__membership___expire__expired___content__cta
                    BenefitType.ExpireSoon -> R.string.checkout___benefit__membership___expire__soon___content__cta
                    else -> R.string.checkout___benefit__membership___badge___content__cta
                }
            )
        }

    /**
     * Get headline text from benefit.
     */
    internal val headlineTextFromBenefit: String
        get() {
            // Boost types check the manage-page case first, then an active boost, then the
            // per-type headline. Unlike isBoostType, this test uses the benefit's own type.
            return when (benefit?.type) {
                // Boost
                BenefitType.BoostExplore, BenefitType.BoostDiscover, BenefitType.BoostSearch, BenefitType.BoostGeneral -> {
                    val user = UserStore.getInstance().user
                    val boostState = user?.boost?.boostState

                    // Special condition for manage page.
                    if (fragment == ManageFragment::class.java) {
                        // On the manage page, any state other than Active or Inactive, including a
                        // null user or boost, gives the empty headline.
                        return when (boostState) {
                            BoostState.Active -> {
                                context.getString(R.string.account___manage___checkout__widget___headline__active)
                            }
                            BoostState.Inactive -> {
                                val template = context.getString(R.string.account___manage___checkout__widget___headline__inactive)
                                // Fills the template with boost_left after formatNumber; a null
                                // user or count becomes 0.
                                template.format((user?.boost?.boost_left ?: 0).formatNumber())
                            }
                            else -> {
                                context.getString(R.string.account___manage___checkout__widget___headline__empty)
                            }
                        }
                    }

                    // Outside the manage page, an active boost overrides the per-type headline.
                    if (boostState == BoostState.Active) {
                        return context.getString(R.string.component___checkout__widget___boost__active__headline)
                    }

                    // The inner when repeats the type check so that each boost type maps to its
                    // own headline resource.
                    return context.getString(
                        when (benefit?.type) {
                            BenefitType.BoostExplore -> R.string.checkout___benefit__boost___explore___headline
                            BenefitType.BoostDiscover -> R.string.checkout___benefit__boost___discover___headline
                            BenefitType.BoostSearch -> R.string.checkout___benefit__boost___search___headline
                            BenefitType.BoostGeneral -> R.string.checkout___benefit__boost___general___headline
                            else -> return context.getString(R.string.checkout___benefit__boost___general___headline)
                        }
                    )
                }
                // Membership
                BenefitType.RelationRx -> context.getString(R.string.checkout___benefit__membership___relation_rx___headline)
                BenefitType.Message -> context.getString(R.string.checkout___benefit__membership___message___headline)
                BenefitType.Interest -> context.getString(R.string.checkout___benefit__membership___interest___headline)
                BenefitType.Image -> context.getString(R.string.checkout___benefit__membership___image___headline)
                BenefitType.Undo -> context.getString(R.string.checkout___benefit__membership___undo___headline)
                BenefitType.Search -> context.getString(R.string.checkout___benefit__membership___search___headline)
                BenefitType.Visibility -> {
                    val user = UserStore.getInstance().user

                    // A null user or boost counts as not boostable.
                    val headline = if (user?.boost?.is_boostable == true) {
                        R.string.checkout___benefit__membership___visibility___headline__boost
                    } else {
                        R.string.checkout___benefit__membership___visibility___headline
                    }

                    context.getString(headline)
                }
                BenefitType.Ad -> context.getString(R.string.checkout___benefit__membership___ad___headline)
                BenefitType.Badge -> context.getString(R.string.checkout___benefit__membership___badge___headline)
                BenefitType.Expired -> context.getString(R.string.checkout___benefit__membership___expire__expired___headline)
                BenefitType.ExpireSoon -> {
                    // A null user or membership gives 0 days, and 0 picks the fixed text. Any
                    // other count, such as 3, is passed to resToStringNN with the plural resource.
                    val days = UserStore.getInstance().user?.membership?.membership_expire_days ?: 0
                    if (days == 0) {
                        context.getString(R.string.checkout___benefit__membership___expire__soon___headline_pz_)
                    } else {
                        R.plurals.checkout___benefit__membership___expire__soon___headline.resToStringNN(context, days)
                    }
                }
                else -> {
                    // A null benefit or unlisted type uses the badge headline, matching the
                    // default in contentTextFromBenefit.
                    context.getString(R.string.checkout___benefit__membership___badge___headline)
                }
            }
        }

    /**
     * Get Icon from benefit.
     */
    internal val icon: Int
        get() {
            // Is boost?
            if (isBoostType == true) {
                // Is from manage?
                if (fragment == ManageFragment::class.java) {
                    // On the manage page the default boost icon is used whatever the state or
                    // type.
                    return R.drawable.as_checkout_widget_boost_default
                } else {
                    // is active?
                    if (UserStore.getInstance().user?.boost?.boostState == BoostState.Active) {
                        // Outside the manage page, an active boost also shows the default icon.
                        return R.drawable.as_checkout_widget_boost_default
                    } else {
                        // This branch depends on isBoostType and not on the benefit type, so a
                        // boost flag paired with a non-boost type gets the general icon.
                        return when (benefit?.type) {
                            // Boost
                            BenefitType.BoostExplore -> R.drawable.as_checkout_widget_boost_explore
                            BenefitType.BoostDiscover -> R.drawable.as_checkout_widget_boost_discover
                            BenefitType.BoostSearch -> R.drawable.as_checkout_widget_boost_search
                            BenefitType.BoostGeneral -> R.drawable.as_checkout_widget_boost_general
                            else -> {
                                R.drawable.as_checkout_widget_boost_general
                            }
                        }
                    }
                }
            } else {
                // Uses the benefit's own icon, or the badge asset when the benefit or its icon is
                // null.
                return benefit?.icon ?: CheckoutAssetsIDs.ASSET_WIDGET_BENEFIT_BADGE
            }
        }

    /**
     * Navigate to membership checkout.
     */
    internal fun navigateToCheckoutMembership() {
        // Navigation happens only when shouldShowWidgetRandom returns true; otherwise the call
        // does nothing.
        if (CheckoutFragment.shouldShowWidgetRandom()) {
            Router.navigateToCheckout(
                context,
                account,
                benefit?.type,
                fragment,
                true
            )
        }
    }

    /**
     * On boost click.
     */
    internal fun onBoostClick() {
        // Is boost?
        if (isBoostType == true) {
            // A null user, boost or state makes the click do nothing.
            val boostState = UserStore.getInstance().user?.boost?.boostState ?: return
            // Active?
            when (boostState) {
                BoostState.Active -> {
                    // An active boost only shows an info dialog, and loading is never turned on.
                    CDialogDualOption.showBoostActiveDialog(context)
                }
                BoostState.Inactive -> {
                    // Loading is turned on before the dialog opens. Each of the three actions
                    // turns it off, directly or through the useBoost callbacks.
                    setLoading(true)
                    trackUseBoostDialogShown()

                    // The hour count in the content text comes from the account meta through
                    // blockingGet on the calling thread; null meta or duration falls back to 3.
                    CDialogTripleOption.showDialog(
                        context,
                        R.drawable.as_checkout_widget_boost_dialog_inactive,
                        context.getString(R.string.component___checkout__widget___dialog___boost__inactive__headline),
                        context.getString(R.string.component___checkout__widget___dialog___boost__inactive__content).format(
                            R.plurals.library___datetime___hour.resToStringNN(
                                context,
                                AccountMetaController.getMeta(context).blockingGet()?.boost?.duration_hour ?: 3
                            )
                        ),
                        DialogActionItem(context.getString(R.string.component___dialog___action__reject)) {
                            // Track
                            BaseTracker.track(
                                "boost_use_dialog_action",
                                Pair("type", "dismiss")
                            )

                            // Reject only tracks the choice and ends loading.
                            setLoading(false)
                        },
                        DialogActionItem(context.getString(R.string.component___checkout__widget___dialog___boost__inactive__action__confirm)) {
                            // Track
                            BaseTracker.track(
                                "boost_use_dialog_action",
                                Pair("type", "use")
                            )

                            // Loading stays on until the boost request's success or error callback
                            // turns it off.
                            useBoost()
                        },
                        DialogActionItem(context.getString(R.string.component___checkout__widget___dialog___boost__inactive__action__checkout)) {
                            // Track
                            BaseTracker.track(
                                "boost_use_dialog_action",
                                Pair("type", "checkout")
                            )

                            // Checkout opens the boost page and then ends loading.
                            navigateToBoost()
                            setLoading(false)
                        },
                        CButtonTheme.BoostGradient,
                        CButtonTheme.BoostCamo
                    )
                }
                else -> {
                    // Any other state goes straight to the boost page without a dialog or loading.
                    navigateToBoost()
                }
            }
        } else {
            // Non-boost widgets, including those where isBoostType is null, open membership
            // checkout.
            navigateToCheckoutMembership()
        }
    }

    /**
     * Set loading.
     *
     * @param isLoading Value for loading.
     */
    open fun setLoading(isLoading: Boolean) {
        // Default does nothing; subclasses override it to show or hide progress.
        return
    }

    /**
     * Setup components.
     *
     * @param benefit is benefit.
     */
    open fun setup(benefit: Benefit?, fragment: Class<*>, account: AccountModel? = null) {
        // Assigned before the equality check, so the boost flag follows the newest benefit even
        // when the other fields stay as they were.
        isBoostType = benefit?.isBoostType

        // Same benefit.
        if (this.benefit == benefit && !forceRefresh) {
            // An equal benefit without forceRefresh keeps the earlier fragment and account, even
            // if the new arguments differ.
            return
        }

        // The flag is used up, so the next setup with an equal benefit returns early again.
        forceRefresh = false

        // Stored together, so benefit, fragment and account always come from the same setup call.
        this.benefit = benefit
        this.fragment = fragment
        this.account = account
    }

    /**
     * Navigate to boost.
     */
    private fun navigateToBoost() {
        // Passes no account and a trailing true; the fallback in useBoost calls the same router
        // method without the trailing argument.
        Router.navigateToBoost(
            context,
            null,
            benefit?.type,
            fragment,
            true
        )
    }

    /**
     * Track boost dialog shown.
     */
    private fun trackUseBoostDialogShown() {
        // Stays "empty" when fragment is null or any class other than the three listed.
        var page = "empty"

        when (fragment) {
            ManageFragment::class.java -> {
                page = "manage"
            }
            FeedFragment::class.java -> {
                page = "feed"
            }
            MatchFragment::class.java -> {
                page = "match"
            }
        }

        // Track
        BaseTracker.track("boost_use_dialog_view", Pair("page", page))
    }

    /**
     * Use boost.
     */
    private fun useBoost() {
        // Both callbacks end loading first, so the widget leaves its loading state whatever the
        // outcome.
        SessionController.getInstance().useBoost()
            .subscribe(
                {
                    setLoading(false)
                    // Re-runs setup with the current values. Since the benefit is unchanged, this
                    // returns early after reassigning isBoostType unless forceRefresh was set.
                    setup(benefit, fragment!!, account)
                },
                {
                    setLoading(false)
                    when (it) {
                        is NetworkException -> {
                            // A network failure shows the offline dialog and skips ErrorUtility.
                            CDialogInfo.showOfflineDialog(context)
                        }
                        is BackendException -> {
                            // Only a 403 response is checked for a specific error name; other
                            // statuses go to the generic handler.
                            if (it.statusCode == 403) {
                                val error = it.toApiError()

                                // When no boosts are left, the stored boost count is cleared and
                                // the user is sent to the boost page to get more.
                                if (error.errorName == "user_boost_left_none") {
                                    // clear
                                    UserStoreController.clearBoostCount()
                                    // fallback.
                                    Router.navigateToBoost(
                                        context,
                                        null,
                                        benefit?.type,
                                        fragment
                                    )
                                } else {
                                    // Any other 403 error name gets the generic failure handling.
                                    ErrorUtility.handleFailure(it)
                                }
                            } else {
                                // Backend errors with any status other than 403 are also handled
                                // generically.
                                ErrorUtility.handleFailure(it)
                            }
                        }
                        else -> ErrorUtility.handleFailure(it)
                    }
                }
            )
    }
}
