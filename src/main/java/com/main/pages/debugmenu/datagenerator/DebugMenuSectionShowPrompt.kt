/*
 * Builds a debug section with "Show edit" and "Show email" rows, each offering a "Signup" and a
 * "Default" option, and both rows require LoggedIn. Each option runs on the MainActivity: it
 * stores a new CompleteController with a LoginType on the activity, then starts the profile flow
 * or the email flow. "Signup" uses LoginType.SignUp and "Default" uses LoginType.Resume. When the
 * context is not a MainActivity, no controller is created and a long toast is shown instead.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import android.widget.Toast

import com.main.activities.BaseFragmentActivity
import com.main.activities.main.MainActivity
import com.main.components.dialogs.DialogActionItem
import com.main.controllers.account.complete.CompleteController
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.enums.LoginType
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionShowPrompt {

    /**
     * Inside run the MainActivity is the receiver, so completeController is the activity's
     * property. It is assigned before the flow starts, which replaces any earlier controller with
     * this one.
     */
    private fun launchSignUpProfileFlow(context: Context) {
        (context as? MainActivity)?.run {
            completeController = CompleteController(LoginType.SignUp)
            completeController?.startProfileFlow(context as BaseFragmentActivity<*>)
        } ?: Toast.makeText(context, "Activity must be main activity!", Toast.LENGTH_LONG).show()
    }

    /**
     * Same as the sign-up profile helper but uses LoginType.Resume; the "Default" option of "Show
     * edit" calls it.
     */
    private fun launchResumeProfileFlow(context: Context) {
        (context as? MainActivity)?.run {
            completeController = CompleteController(LoginType.Resume)
            completeController?.startProfileFlow(context as BaseFragmentActivity<*>)
        } ?: Toast.makeText(context, "Activity must be main activity!", Toast.LENGTH_LONG).show()
    }

    /**
     * Starts the email flow instead of the profile flow, again using the controller stored on the
     * activity just before.
     */
    private fun launchSignUpEmailFlow(context: Context) {
        (context as? MainActivity)?.run {
            completeController = CompleteController(LoginType.SignUp)
            completeController?.startEmailFlow(context as BaseFragmentActivity<*>)
        } ?: Toast.makeText(context, "Activity must be main activity!", Toast.LENGTH_LONG).show()
    }

    private fun launchResumeEmailFlow(context: Context) {
        (context as? MainActivity)?.run {
            completeController = CompleteController(LoginType.Resume)
            completeController?.startEmailFlow(context as BaseFragmentActivity<*>)
        } ?: Toast.makeText(context, "Activity must be main activity!", Toast.LENGTH_LONG).show()
    }

    /**
     * The options are given before the restriction by named arguments, so argument order here does
     * not have to match the parameter order of generateOptionsRow.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> = DebugMenuGenerator.generateSection(
        sectionKey,
        label,
        arrayListOf<DebugMenuRowBuilder>(
            // Show edit completion page
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show edit",
                options =
                    *arrayOf(
                        DialogActionItem("Signup") { launchSignUpProfileFlow(context) },
                        DialogActionItem("Default") { launchResumeProfileFlow(context) },
                    ),
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn),
            ),
            // Show email flow
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show email",
                options =
                    *arrayOf(
                        DialogActionItem("Signup") { launchSignUpEmailFlow(context) },
                        DialogActionItem("Default") { launchResumeEmailFlow(context) },
                    ),
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn),
            ),
        )
    )
}
