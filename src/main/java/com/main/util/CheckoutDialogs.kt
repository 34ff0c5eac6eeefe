/*
 * Shows the checkout and billing error dialogs, each a CDialogInfo or CDialogDualOption filled
 * with localized strings and optional action buttons. onPurchasesUpdatedError is the entry point
 * for Play Billing failures. It maps the response code, and for some codes the network state from
 * ServiceGenerator.isConnected, to a google* dialog, goToWebsite, showNetworkError or no dialog at
 * all. The show* methods are called directly for specific failures; several pop the activity's
 * fragment back stack when their button is pressed. The dialogs for billing errors append the
 * numeric response code to their message through formatted.
 */
package com.main.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiErrorBody
import com.main.apis.client.ApiServiceFactory
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogHandle
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.Router
import com.main.devutilities.extensions.resToString

object CheckoutDialogs {

    /**
     * Dismiss button with a null handler attached.
     */
    private fun cancelAction(context: Context?): DialogActionItem {
        return DialogActionItem(R.string.component___dialog___action__dismiss.resToString(context), null)
    }

    /**
     * Button that opens the contact screen with the "payment" argument.
     */
    private fun contactUsAction(context: Context?): DialogActionItem {
        return DialogActionItem(R.string.support___contact___title.resToString(context)) {
            Router.navigateToContactUs(context, "payment")
        }
    }

    /**
     * Opens the web endpoint's /checkout page. It does nothing when the context or package manager
     * is null or no activity resolves the intent, which avoids an ActivityNotFoundException from
     * startActivity.
     */
    private fun checkoutWebsiteAction(context: Context?): DialogActionItem {
        return DialogActionItem(R.string.checkout___payment___error___action__web.resToString(context)) {
            if (context != null) {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ApiServiceFactory.endpoint.web + "/checkout"))
                    if (intent.resolveActivity(packageManager) != null) {
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Generic payment failure notice with a single accept button and no follow-up action.
     */
    fun checkoutPaymentErrorDefault(context: Context?) {
        CDialogInfo.showDialog(context, R.drawable.as_checkout_process_error, R.string.checkout___payment___error___title__default.resToString(context), R.string.checkout___payment___error___content__default.resToString(context), R.string.component___dialog___action__accept.resToString(context))
    }

    /**
     * Accepting pops the top entry of the activity's fragment back stack.
     */
    fun showErrorProductOwnedByOtherUser(activity: BaseFragmentActivity<*>) {
        CDialogInfo.showDialog(activity, null, R.string.checkout___error___title.resToString(activity), R.string.checkout___error___content__already__owned.resToString(activity), R.string.component___dialog___action__accept.resToString(activity)) {
            activity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * The only button leads to the contact screen instead of just closing.
     */
    fun showErrorGenericPurchaseFailed(activity: Activity) {
        CDialogInfo.showDialog(activity, null, R.string.checkout___error___title.resToString(activity), R.string.checkout___error___content__app.resToString(activity), R.string.support___contact___title.resToString(activity)) {
            Router.navigateToContactUs(activity, "payment")
        }
    }

    fun showRestorePurchaseSuccess(activity: BaseFragmentActivity<*>) {
        CDialogInfo.showDialog(activity, null, R.string.settings___membership___success__restore__headline.resToString(activity), R.string.settings___membership___success__restore__content.resToString(activity), R.string.component___dialog___action__accept.resToString(activity)) {
            activity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * A null body, or any error name other than the three listed, falls back to the restore-error
     * text.
     */
    fun showApiError(activity: BaseFragmentActivity<*>, apiError: ApiErrorBody?) {
        CDialogInfo.showDialog(activity, null, R.string.checkout___error___title.resToString(activity), (when (apiError?.errorName) {
            "checkout_not_boostable" -> R.string.checkout___error___content__not__boostable
            "checkout_not_upgradable" -> R.string.checkout___error___content__not__upgradable
            "checkout_already_owned" -> R.string.checkout___error___content__already__owned
            else -> R.string.settings___membership___error___content__restore
        }).resToString(activity), R.string.component___dialog___action__accept.resToString(activity)) {
            activity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Both buttons are built with null handlers; only the returned handle is given to the caller.
     */
    fun showNetworkError(context: Context?): CDialogHandle? {
        return CDialogDualOption.showDialog(context, R.drawable.as_checkout_process_error, R.string.checkout___error___title.resToString(context), R.string.checkout___payment___error___content__internet.resToString(context), DialogActionItem(R.string.component___dialog___action__dismiss.resToString(context), null), null, DialogActionItem(R.string.checkout___payment___error___action__retry.resToString(context), null))
    }

    /**
     * Example: ITEM_UNAVAILABLE while online offers the website checkout, and while offline shows
     * the unknown-error dialog with the code. USER_CANCELED shows nothing unless offline, when the
     * network dialog appears.
     */
    fun onPurchasesUpdatedError(context: Context?, billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                if (ServiceGenerator.isConnected()) {
                    goToWebsite(context)
                    return
                } else {
                    googleUnknownError(context, billingResult)
                    return
                }
            }
            BillingClient.BillingResponseCode.ERROR -> {
                googleUnknownError(context, billingResult)
                return
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                googleServiceDisconnected(context, billingResult)
                return
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                if (!ServiceGenerator.isConnected()) {
                    showNetworkError(context)
                    return
                }
                return
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                googleDeveloperError(context, billingResult)
                return
            }
        }
        // Reached only for codes the when does not list, such as ITEM_ALREADY_OWNED, because every
        // branch returns.
        googleUnknownError(context, billingResult)
    }

    /**
     * The message followed by the billing response code, so a report can name the failure.
     */
    private fun formatted(billingResult: BillingResult, text: String): String = "$text (${billingResult.responseCode})"

    /**
     * orEmpty covers a null string lookup. With code 6 (ERROR), the message reads "<text> (6)".
     */
    fun googleUnknownError(context: Context?, billingResult: BillingResult) {
        CDialogDualOption.showDialog(context, R.drawable.as_checkout_process_error, R.string.checkout___error___title.resToString(context), formatted(billingResult, R.string.checkout___payment___error___content__unknown.resToString(context).orEmpty()), cancelAction(context), null, contactUsAction(context))
    }

    /**
     * Same dual dialog as the unknown error, but with the app-error text, still offering the
     * contact screen.
     */
    fun googleDeveloperError(context: Context?, billingResult: BillingResult) {
        CDialogDualOption.showDialog(context, R.drawable.as_checkout_process_error, R.string.checkout___error___title.resToString(context), formatted(billingResult, R.string.checkout___error___content__app.resToString(context).orEmpty()), cancelAction(context), null, contactUsAction(context))
    }

    /**
     * Single-button notice: the code is appended, but no contact or retry action is offered.
     */
    fun googleServiceDisconnected(context: Context?, billingResult: BillingResult) {
        CDialogInfo.showDialog(context, R.drawable.as_checkout_process_error, R.string.checkout___error___title.resToString(context), formatted(billingResult, R.string.checkout___payment___error___content__google_play.resToString(context).orEmpty()), R.string.component___dialog___action__dismiss.resToString(context))
    }

    /**
     * Reached when billing is unavailable but the network is up, offering the website checkout
     * instead.
     */
    fun goToWebsite(context: Context?) {
        CDialogDualOption.showDialog(context, R.drawable.as_checkout_process_error, R.string.checkout___error___title.resToString(context), R.string.checkout___payment___error___content__unavailable.resToString(context), cancelAction(context), null, checkoutWebsiteAction(context))
    }
}
