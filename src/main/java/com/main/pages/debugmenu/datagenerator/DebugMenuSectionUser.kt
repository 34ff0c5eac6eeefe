/*
 * Builds the debug-menu section for account state. Each row shows one field of the fetched
 * DebugMenuData and offers buttons that push a new value for that field. A button runs a private
 * apply function, which calls DebugMenuSectionsHelper.patchTest with a key named like the
 * DebugMenuData property the row shows, plus a value token, then subscribes so the request starts.
 * The object keeps no state: the shown values are read once when generate runs, and every handler
 * closes over the Context passed to generate.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context

import com.main.components.dialogs.DialogActionItem
import com.main.controllers.AppRaterController
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.enums.EmailStatus
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionUser {
    /**
     * The rows appear in list order, and a null menuData leaves every current value null but still
     * builds every row and action. After the label come the current value, a description and the
     * restriction array. Rows with no description pass restriction by name, because its positional
     * slot holds the description. The options are spread with * into the vararg parameter.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, menuData: DebugMenuData?): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        // Every row except the last requires both LoggedIn and DebugBackend, while "Reactivate
        // user (last)" requires only DebugBackend. The two action-row lambdas end in null, so each
        // action yields null after starting its request.
        val rows = mutableListOf(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set review state",
                menuData?.account_in_review, "Change user status",
                arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("In Review") { applyReviewInReview(context) },
                    DialogActionItem("Accept") { applyReviewAccept(context) }
                )
            ),

            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set email state",
                menuData?.account_email_status,
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("Invalid") { applyEmailInvalid(context) },
                    DialogActionItem("Pending") { applyEmailPending(context) },
                    DialogActionItem("Verified") { applyEmailVerified(context) }
                )
            ),

            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set risk rating state",
                menuData?.account_risk,
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("Low") { applyRiskLow(context) },
                    DialogActionItem("Medium") { applyRiskMedium(context) },
                    DialogActionItem("High") { applyRiskHigh(context) },
                    DialogActionItem("Reset") { applyRiskReset(context) },
                )
            ),

            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set prompt next state",
                menuData?.account_prompt,
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("All") { applyPromptAll(context) },
                    DialogActionItem("Edit") { applyPromptEdit(context) },
                    DialogActionItem("Email") { applyPromptEmail(context) },
                    DialogActionItem("None") { applyPromptNone(context) },
                )
            ),

            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set app rater state",
                menuData?.account_app_rater,
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("Reset") { applyAppRaterReset(context) }
                )
            ),

            DebugMenuGenerator.generateActionRow(
                sectionKey, key = "Delete user", currentValue = menuData?.account_delete,
                currentValueHint = "Removes your account permanently",
                action = { deleteAccount(context); null },
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn,
                    DebugMenuRestrictions.DebugBackend
                )
            ),

            DebugMenuGenerator.generateActionRow(
                sectionKey, key = "Reactivate user (last)",
                currentValue = menuData?.account_reactivate,
                currentValueHint = "Reactivates the accounts marked for deletion on the device (last user logged in on device)",
                action = { reactivateAccounts(context); null },
                restriction = arrayOf(
                    DebugMenuRestrictions.DebugBackend
                )
            )
        )

        // Copies the rows into a new ArrayList, the list type generateSection takes.
        return DebugMenuGenerator.generateSection(sectionKey, label, ArrayList<DebugMenuRowBuilder>(rows))
    }

    /**
     * Each of these receives the String? that the patchTest stream emits and discards it. The
     * prompt, app rater and delete handlers subscribe with them, while the risk, email and review
     * handlers call subscribe() with no argument.
     */
    private fun ignoreKeyPromptEmail(@Suppress("UNUSED_PARAMETER") result: String?) {}
    private fun ignoreKeyPromptEdit(@Suppress("UNUSED_PARAMETER") result: String?) {}
    private fun ignoreKeyPromptAll(@Suppress("UNUSED_PARAMETER") result: String?) {}
    private fun ignoreKeyPromptNone(@Suppress("UNUSED_PARAMETER") result: String?) {}
    private fun ignoreKeyAppRaterReset(@Suppress("UNUSED_PARAMETER") result: String?) {}
    private fun ignoreKeyDelete(@Suppress("UNUSED_PARAMETER") result: String?) {}

    /**
     * Each prompt button sends a lowercase token under "account_prompt", for example "Edit" sends
     * "edit". The expression body returns whatever subscribe returns, and the dialog lambdas
     * ignore that value.
     */
    private fun applyPromptEmail(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_prompt", "email").subscribe(::ignoreKeyPromptEmail)
    private fun applyPromptEdit(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_prompt", "edit").subscribe(::ignoreKeyPromptEdit)
    private fun applyPromptAll(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_prompt", "all").subscribe(::ignoreKeyPromptAll)
    private fun applyPromptNone(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_prompt", "none").subscribe(::ignoreKeyPromptNone)

    // The local app rater state is reset right away, without waiting for the backend call
    private fun applyAppRaterReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "account_app_rater", "reset").subscribe(::ignoreKeyAppRaterReset)
        // Of all the options in this section, only this one changes local state as well as sending
        // a request.
        AppRaterController.resetHasBeenShown()
    }

    /**
     * Risk buttons send "low", "medium", "high" or "reset" under "account_risk". "Reset" is sent
     * as a plain value like the others, so what it does is decided wherever the patch is handled.
     */
    private fun applyRiskLow(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_risk", "low").subscribe()
    private fun applyRiskMedium(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_risk", "medium").subscribe()
    private fun applyRiskHigh(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_risk", "high").subscribe()
    private fun applyRiskReset(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_risk", "reset").subscribe()

    /**
     * Email buttons send EmailStatus apiName values rather than literal strings, so the token
     * follows the enum's mapping, for example "Pending" sends EmailStatus.Pending.apiName.
     */
    private fun applyEmailInvalid(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_email_status", EmailStatus.Invalid.apiName).subscribe()
    private fun applyEmailPending(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_email_status", EmailStatus.Pending.apiName).subscribe()
    private fun applyEmailVerified(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_email_status", EmailStatus.Verified.apiName).subscribe()

    /**
     * "In Review" sends "in_review" and "Accept" sends "accept" under "account_in_review".
     */
    private fun applyReviewInReview(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_in_review", "in_review").subscribe()
    private fun applyReviewAccept(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_in_review", "accept").subscribe()

    /**
     * Deletion is an ordinary patchTest with key "account_delete" and value "delete", and this
     * function adds no other step.
     */
    private fun deleteAccount(context: Context) = DebugMenuSectionsHelper.patchTest(context, "account_delete", "delete").subscribe(::ignoreKeyDelete)
    /**
     * Unlike every other handler here, reactivation goes through
     * DebugMenuSectionsHelper.reactivateAccounts rather than patchTest, and this function
     * subscribes to nothing; whatever that call returns is passed back unchanged.
     */
    private fun reactivateAccounts(context: Context) = DebugMenuSectionsHelper.reactivateAccounts(context)
}
