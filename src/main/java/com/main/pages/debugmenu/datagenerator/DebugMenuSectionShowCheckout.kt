/*
 * Builds the debug menu section that opens checkout screens, payment error dialogs and checkout
 * processing pages on demand. generate assembles one action row and four option rows through
 * DebugMenuGenerator. Each option is a DialogActionItem whose lambda calls one private launch
 * helper with the context captured when the section was generated. The helpers forward fixed
 * arguments to Router, CheckoutDialogs, CDialogDualOption or DebugMenuSectionsHelper, and each
 * Router checkout or boost call names DebugMenuFragment as the origin class. The only shared state
 * read is the current user's account in UserStore, and only the "(account)" helpers read it.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context

import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.controllers.Router
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.pages.checkout.ProcessingFragment
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.stores.UserStore
import com.main.util.CheckoutDialogs

import java.net.UnknownHostException

/**
 * Holds no fields, so every row it builds depends only on the arguments given to generate; the
 * helpers are private and can only be reached through the generated rows.
 */
object DebugMenuSectionShowCheckout {

    /**
     * Unlike the other helpers it returns a value, and it returns true after the navigation call;
     * that Boolean is what the action row's lambda yields.
     */
    private fun launchBoost(context: Context): Boolean {
        Router.navigateToBoost(context, null, null, DebugMenuFragment::class.java)
        return true
    }

    /**
     * Passes null as the benefit type, so this "Default" option opens checkout without a
     * BenefitType; the helpers below differ from it only in the BenefitType they pass.
     */
    private fun launchGenericCheckout(context: Context) {
        Router.navigateToCheckout(context, null, null, DebugMenuFragment::class.java)
    }

    /**
     * Like every checkout helper without "WithAccount" in its name, this passes null as the
     * account argument to Router.navigateToCheckout.
     */
    private fun launchSearchCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Search, DebugMenuFragment::class.java)
    }

    private fun launchUndoCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Undo, DebugMenuFragment::class.java)
    }

    private fun launchAdCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Ad, DebugMenuFragment::class.java)
    }

    private fun launchExpiredCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Expired, DebugMenuFragment::class.java)
    }

    private fun launchExpireSoonCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.ExpireSoon, DebugMenuFragment::class.java)
    }

    private fun launchBadgeCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Badge, DebugMenuFragment::class.java)
    }

    private fun launchMessageCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Message, DebugMenuFragment::class.java)
    }

    private fun launchImageCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Image, DebugMenuFragment::class.java)
    }

    private fun launchVisibilityCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Visibility, DebugMenuFragment::class.java)
    }

    private fun launchInterestCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.Interest, DebugMenuFragment::class.java)
    }

    private fun launchRelationRxCheckout(context: Context) {
        Router.navigateToCheckout(context, null, BenefitType.RelationRx, DebugMenuFragment::class.java)
    }

    /**
     * Serves the "Network" option by showing the shared network error dialog from CheckoutDialogs.
     */
    private fun launchNetworkError(context: Context) {
        CheckoutDialogs.showNetworkError(context)
    }

    /**
     * Serves the "App" option: error icon, generic error title and the app-specific message. The
     * dismiss item has a null handler, and the second item opens contact-us with the "payment"
     * topic.
     */
    private fun launchAppPaymentErrorDialog(context: Context) {
        val icon = R.drawable.as_checkout_process_error
        val title = R.string.checkout___error___title.resToStringNN(context)
        val message = R.string.checkout___error___content__app.resToStringNN(context)

        CDialogDualOption.showDialog(
            context,
            icon,
            title,
            message,
            DialogActionItem(R.string.component___dialog___action__dismiss.resToStringNN(context), null),
            action = DialogActionItem(
                R.string.support___contact___title.resToStringNN(context),
            ) { launchContactUsPayment(context) },
        )
    }

    /**
     * Differs from the "App" dialog in its message string and in the contact helper it calls; both
     * contact helpers make the same Router call.
     */
    private fun launchUnknownPaymentErrorDialog(context: Context) {
        val icon = R.drawable.as_checkout_process_error
        val title = R.string.checkout___error___title.resToStringNN(context)
        val message = R.string.checkout___payment___error___content__unknown.resToStringNN(context)

        CDialogDualOption.showDialog(
            context,
            icon,
            title,
            message,
            DialogActionItem(R.string.component___dialog___action__dismiss.resToStringNN(context), null),
            action = DialogActionItem(
                R.string.support___contact___title.resToStringNN(context),
            ) { launchContactUsFromDialog(context) },
        )
    }

    /**
     * Serves the "Unavailable" option, which shows CheckoutDialogs.goToWebsite rather than an
     * error dialog built here.
     */
    private fun launchGoToWebsite(context: Context) {
        CheckoutDialogs.goToWebsite(context)
    }

    /**
     * Opens contact-us with the fixed topic string "payment".
     */
    private fun launchContactUsPayment(context: Context) {
        Router.navigateToContactUs(context, "payment")
    }

    /**
     * Makes the same call as launchContactUsPayment, so both error dialogs lead to the same
     * contact page.
     */
    private fun launchContactUsFromDialog(context: Context) {
        Router.navigateToContactUs(context, "payment")
    }

    /**
     * Processing helpers pick a ProcessState and a product string, either "membership" or "boost",
     * for DebugMenuSectionsHelper.navigateToProcessingPage.
     */
    private fun launchMembershipSuccessProcessing(context: Context) {
        DebugMenuSectionsHelper.navigateToProcessingPage(context, ProcessingFragment.ProcessState.Success, "membership")
    }

    private fun launchMembershipFailureProcessing(context: Context) {
        DebugMenuSectionsHelper.navigateToProcessingPage(context, ProcessingFragment.ProcessState.Failure, "membership")
    }

    /**
     * The "No Internet" case also uses ProcessState.Failure; only the extra UnknownHostException
     * sets it apart from the plain failure case.
     */
    private fun launchMembershipNoInternetProcessing(context: Context) {
        DebugMenuSectionsHelper.navigateToProcessingPage(context, ProcessingFragment.ProcessState.Failure, "membership", UnknownHostException())
    }

    private fun launchBoostSuccessProcessing(context: Context) {
        DebugMenuSectionsHelper.navigateToProcessingPage(context, ProcessingFragment.ProcessState.Success, "boost")
    }

    private fun launchBoostFailureProcessing(context: Context) {
        DebugMenuSectionsHelper.navigateToProcessingPage(context, ProcessingFragment.ProcessState.Failure, "boost")
    }

    private fun launchBoostNoInternetProcessing(context: Context) {
        DebugMenuSectionsHelper.navigateToProcessingPage(context, ProcessingFragment.ProcessState.Failure, "boost", UnknownHostException())
    }

    /**
     * Passes the stored user's account, or null when UserStore holds no user; with null the call
     * gets the same arguments as launchMessageCheckout.
     */
    private fun launchMessageCheckoutWithAccount(context: Context) {
        Router.navigateToCheckout(context, UserStore.instance.user?.account, BenefitType.Message, DebugMenuFragment::class.java)
    }

    private fun launchImageCheckoutWithAccount(context: Context) {
        Router.navigateToCheckout(context, UserStore.instance.user?.account, BenefitType.Image, DebugMenuFragment::class.java)
    }

    private fun launchUndoCheckoutWithAccount(context: Context) {
        Router.navigateToCheckout(context, UserStore.instance.user?.account, BenefitType.Undo, DebugMenuFragment::class.java)
    }

    private fun launchInterestCheckoutWithAccount(context: Context) {
        Router.navigateToCheckout(context, UserStore.instance.user?.account, BenefitType.Interest, DebugMenuFragment::class.java)
    }

    /**
     * The parameters come in as label then sectionKey, but generateSection takes them as
     * sectionKey then label. Row order in the list sets display order. The rows hold 1, 12, 4, 4
     * and 6 entries, for example "Expire Soon" maps to BenefitType.ExpireSoon. The payment error
     * row has no restriction, while the other rows need LoggedIn, and the two overlay rows also
     * need Upgradable.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> = DebugMenuGenerator.generateSection(
        sectionKey,
        label,
        arrayListOf<DebugMenuRowBuilder>(
            // Show boost overlay action
            DebugMenuGenerator.generateActionRow(
                sectionKey,
                key = "Show boost overlay",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn),
                action = { launchBoost(context) }),
            // Show membership overlay option
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show membership overlay",
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn,
                    DebugMenuRestrictions.Upgradable
                ),
                options =
                    *arrayOf(
                        DialogActionItem("Default") { launchGenericCheckout(context) },
                        DialogActionItem("Relation Rx") { launchRelationRxCheckout(context) },
                        DialogActionItem("Interest") { launchInterestCheckout(context) },
                        DialogActionItem("Message") { launchMessageCheckout(context) },
                        DialogActionItem("Image") { launchImageCheckout(context) },
                        DialogActionItem("Undo") { launchUndoCheckout(context) },
                        DialogActionItem("Search") { launchSearchCheckout(context) },
                        DialogActionItem("Visibility") { launchVisibilityCheckout(context) },
                        DialogActionItem("Ad") { launchAdCheckout(context) },
                        DialogActionItem("Badge") { launchBadgeCheckout(context) },
                        DialogActionItem("Expire Soon") { launchExpireSoonCheckout(context) },
                        DialogActionItem("Expired") { launchExpiredCheckout(context) },
                    )),
            // Show membership overlay with account
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show membership overlay (account)",
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn,
                    DebugMenuRestrictions.Upgradable
                ),
                options =
                    *arrayOf(
                        DialogActionItem("Interest") { launchInterestCheckoutWithAccount(context) },
                        DialogActionItem("Message") { launchMessageCheckoutWithAccount(context) },
                        DialogActionItem("Image") { launchImageCheckoutWithAccount(context) },
                        DialogActionItem("Undo") { launchUndoCheckoutWithAccount(context) },
                    )),
            // Show payment error dialogs option
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show payment error dialog",
                options =
                    *arrayOf(
                        DialogActionItem("Network") { launchNetworkError(context) },
                        DialogActionItem("Unavailable") { launchGoToWebsite(context) },
                        DialogActionItem("App") { launchAppPaymentErrorDialog(context) },
                        DialogActionItem("Unknown") { launchUnknownPaymentErrorDialog(context) },
                    )),
            // Show checkout process options
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show checkout process",
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn
                ),
                options =
                    *arrayOf(
                        DialogActionItem("Success - Membership") { launchMembershipSuccessProcessing(context) },
                        DialogActionItem("Error - Membership") { launchMembershipFailureProcessing(context) },
                        DialogActionItem("No Internet - Membership") { launchMembershipNoInternetProcessing(context) },
                        DialogActionItem("Success - Boost") { launchBoostSuccessProcessing(context) },
                        DialogActionItem("Error - Boost") { launchBoostFailureProcessing(context) },
                        DialogActionItem("No Internet - Boost") { launchBoostNoInternetProcessing(context) },
                    ),
            ),
        )
    )
}
