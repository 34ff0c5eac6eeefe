/*
 * Builds a debug menu section that shows the email, reset password and contact screens on demand,
 * so each outcome can be viewed without a real token. Option rows list token states. Each option
 * calls a private method that shows the matching dialog from EmailController or
 * ResetPasswordFragment with the given context. The last row is an action row that opens
 * ContactUsFragment through DebugMenuSectionsHelper.navigateTo.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.R
import com.main.activities.applink.pages.email.EmailController
import com.main.activities.applink.pages.resetpassword.ResetPasswordFragment
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.pages.support.contactus.ContactUsFragment
import com.main.stores.UserStore

internal object DebugMenuSectionShowApplink {
    /**
     * Unlike the product mode section, this takes no DebugMenuData. Every hint is the fixed text
     * Select token state, and no row passes a restriction.
     */
    internal fun generate(label: String, sectionKey: String, context: Context): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        val rows = arrayOf(
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Show verify email",
                currentValueHint = "Select token state",
                options = *arrayOf(
                    DialogActionItem("Token Valid") { showVerifyEmailSuccess(context) },
                    DialogActionItem("Token Invalid") { showEmailErrorDialog(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Show reset password ",
                currentValueHint = "Select token state",
                options = *arrayOf(
                    DialogActionItem("Token Valid") { showResetPasswordSuccess(context) },
                    DialogActionItem("Token Invalid") { showResetPasswordInvalidError(context) },
                    DialogActionItem("Token Expired") { showResetPasswordExpiredError(context) },
                    DialogActionItem("Token Used") { showResetPasswordUsedError(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Show unsubscribe",
                currentValueHint = "Select token state",
                options = *arrayOf(
                    DialogActionItem("Email Link") { showUnsubscribeSuccess(context) },
                    DialogActionItem("No Email") { showEmailErrorDialogCopy(context) }
                )
            ),
            DebugMenuGenerator.generateActionRow(sectionKey, "Show support (TODO)",
                action = { navigateToContactUs(context) }),
        )
        return DebugMenuGenerator.generateSection(sectionKey, label, arrayListOf<DebugMenuRowBuilder>(*rows))
    }

    private fun showVerifyEmailSuccess(context: Context) {
        // There may be no user, so email can be null. It is passed on unchanged, and
        // showSuccessDialogVerify decides how to show that case.
        val email = UserStore.instance.user?.email
        EmailController.showSuccessDialogVerify(context, email)
    }

    /**
     * Token Invalid for verify email and No Email for unsubscribe both end in
     * EmailController.showErrorDialog, so they show the same dialog.
     */
    private fun showEmailErrorDialog(context: Context) {
        EmailController.showErrorDialog(context)
    }

    private fun showResetPasswordSuccess(context: Context) {
        ResetPasswordFragment.showSuccessDialog(context)
    }

    /**
     * Each reset password error resolves its own string resource with resToStringNN before showing
     * the dialog. The three error options differ only in their message text.
     */
    private fun showResetPasswordInvalidError(context: Context) {
        ResetPasswordFragment.showErrorDialog(context, R.string.auth___reset_password___error___code_invalid.resToStringNN(context))
    }

    private fun showResetPasswordExpiredError(context: Context) {
        ResetPasswordFragment.showErrorDialog(context, R.string.auth___reset_password___error___code_expired.resToStringNN(context))
    }

    private fun showResetPasswordUsedError(context: Context) {
        ResetPasswordFragment.showErrorDialog(context, R.string.auth___reset_password___error___code_used.resToStringNN(context))
    }

    private fun showUnsubscribeSuccess(context: Context) {
        EmailController.showSuccessDialogUnsubscribe(context)
    }

    private fun showEmailErrorDialogCopy(context: Context) {
        EmailController.showErrorDialog(context)
    }

    /**
     * Returns true as the action row's result, and generateActionRow decides what that value
     * means. The toolbar flag is set before navigateTo receives the fragment, so the flag is
     * already in place when the fragment is shown.
     */
    private fun navigateToContactUs(context: Context) : Boolean {
        val fragment = ContactUsFragment()
        fragment.shouldChangeSystemToolbarColor = true
        DebugMenuSectionsHelper.navigateTo(context, fragment)
        return true
    }
}
