/*
 * Builds and shows a centred dialog with an optional illustration, a title, body text, a cancel
 * button and one themed action button. Every public entry point, including the preset helpers,
 * passes its arguments to one private showDialog. That method checks that the Activity is alive,
 * builds the view, gets a CDialogHandle from attachToDialog, wires the view to that handle and
 * then passes the handle to show. The title countdown, the cancel button and the action button all
 * share this handle. A click on the action button runs its Runnable before dismissing through the
 * handle. Every entry point returns null without building a view when the context is not a live
 * Activity.
 */
package com.main.components.dialogs.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.DialogActionItem
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.account.AccountRelationInterface
import com.main.databinding.ComponentDialogDualOptionBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.stores.UserStore
import java.util.Date

class CDialogDualOption(
    context: Context
) : CDialogSuper<ComponentDialogDualOptionBinding>(
    context
) {
    /**
     * Inflates the dual-option layout. The illustration, title, sub text, negative action and
     * positive action views used in setup come from this binding type.
     */
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogDualOptionBinding {
        return ComponentDialogDualOptionBinding
            .inflate(
                layoutInflater,
                parent,
                attachToParent
            )
    }

    /**
     * Fills every view except the positive button and returns this so calls can chain.
     * setupActionButton must be called separately to give the action button its text and listener.
     * The handle is passed in so the countdown can close this same dialog; with a null handle the
     * countdown ends without dismissing anything.
     */
    fun setup(
        illustration: Any?,
        title: Any?,
        content: String?,
        cancelAction: DialogActionItem?,
        dialog: CDialogHandle?
    ) : CDialogDualOption {
        setupIllustration(
            illustration,
            binding.illustrationView
        )

        // A String title is shown as text, a Date title as a countdown that closes the dialog when it ends
        when (title) {
            is String -> {
                // Only String and Date are handled. A null title, such as a missing boost end
                // date, matches neither branch and leaves the title view untouched.
                binding.titleView.text = title
            }

            is Date -> {
                binding.titleView.start(
                    endDate = title,
                    format = 102
                ) {
                    // The countdown callback does not close the dialog directly. It posts the
                    // dismiss to the view's message queue, so the dialog closes after the callback
                    // returns.
                    post { dialog?.dismiss() }
                }
            }
        }

        setupSubText(
            content,
            binding.subTextView
        )

        // The cancel item and the handle are handed on together so that the negative button is
        // tied to the same dialog instance.
        setupCancel(
            cancelAction,
            dialog,
            binding.negativeActionView
        )

        return this
    }

    fun setupActionButton(
        actionData: DialogActionItem,
        actionTheme: CButtonTheme,
        dialog: CDialogHandle?
    ) {
        // The text comes from the action item and the colouring from the given theme. ColorChange
        // is the press behaviour for every dual-option dialog.
        binding.positiveActionView.setup(
            theme = actionTheme,
            behaviourType = CButtonBehaviourType.ColorChange,
            builder = { builder ->
                builder.text = actionData.text
            }
        )

        setActionButtonListener(
            event = actionData.action,
            dialog = dialog
        )
    }

    private fun setActionButtonListener(
        event: Runnable?,
        dialog: CDialogHandle?
    ) {
        // The event runs first and the dismiss follows, so the action executes while the dialog is
        // still on screen. A null event still dismisses, and a null handle leaves the dialog open
        // after the event.
        binding.positiveActionView.setOnClickListener {
            event?.run()
            dialog?.dismiss()
        }
    }

    companion object {
        /**
         * Wraps its content in both directions and centres its children, using the Activity as the
         * view's context.
         */
        private fun buildView(
            activity: Activity
        ) : CDialogDualOption {
            return CDialogDualOption(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                gravity = Gravity.CENTER
            }
        }

        /**
         * Shared by all public entry points. The title is typed Any? so that one path serves both
         * String and Date titles, which setup tells apart at run time.
         */
        private fun showDialog(
            context: Context?,
            illustration: Int?,
            title: Any?,
            content: String?,
            cancelAction: DialogActionItem?,
            dismissAction: Runnable?,
            action: DialogActionItem,
            actionTheme: CButtonTheme,
            cancelable: Boolean
        ) : CDialogHandle? {
            // A null or non-Activity context returns null before any view is built. So does an
            // Activity that is finishing or destroyed.
            val activity = context as? Activity ?: return null
            if (activity.isFinishing || activity.isDestroyed) return null

            val view = buildView(activity)
            // The handle must exist before setup and setupActionButton, because both wire the
            // countdown and the buttons to it. dismissAction goes only to attachToDialog.
            val handle = attachToDialog(activity, view, dismissAction)
            view.setup(
                illustration = illustration,
                title = title,
                content = content,
                cancelAction = cancelAction,
                dialog = handle
            )
            view.setupActionButton(
                actionData = action,
                actionTheme = actionTheme,
                dialog = handle
            )

            // Shown last, once all content and listeners are in place, with the caller's
            // cancelable flag passed through.
            return show(
                context,
                handle,
                cancelable
            )
        }

        /**
         * Date-title overload, where the title becomes a countdown to that date. By default
         * dismissAction reuses the cancel item's Runnable. For example, passing a cancelAction
         * whose action is r, with no dismissAction, hands r to attachToDialog as well.
         */
        fun showDialog(
            context: Context?,
            illustration: Int? = null,
            title: Date?,
            content: String? = null,
            cancelAction: DialogActionItem? = null,
            dismissAction: Runnable? = cancelAction?.action,
            action: DialogActionItem,
            actionTheme: CButtonTheme = CButtonTheme.Gradient,
            cancelable: Boolean = true
        ) : CDialogHandle? = showDialog(
            context = context,
            illustration = illustration,
            title = title as Any?,
            content = content,
            cancelAction = cancelAction,
            dismissAction = dismissAction,
            action = action,
            actionTheme = actionTheme,
            cancelable = cancelable
        )

        /**
         * Uses the same defaults as the Date overload, but shows the title as plain text.
         */
        fun showDialog(
            context: Context?,
            illustration: Int? = null,
            title: String?,
            content: String? = null,
            cancelAction: DialogActionItem? = null,
            dismissAction: Runnable? = cancelAction?.action,
            action: DialogActionItem,
            actionTheme: CButtonTheme = CButtonTheme.Gradient,
            cancelable: Boolean = true
        ) : CDialogHandle? = showDialog(
            context = context,
            illustration = illustration,
            title = title as Any?,
            content = content,
            cancelAction = cancelAction,
            dismissAction = dismissAction,
            action = action,
            actionTheme = actionTheme,
            cancelable = cancelable
        )

        /**
         * Exit confirmation. The reject item carries no Runnable and dismissAction is null, so
         * rejecting only closes the dialog. Confirming calls finishAffinity on the Activity, which
         * finishes it and the activities below it with the same task affinity.
         */
        fun showFinishingAppDialog(
            context: Context?
        ) : CDialogHandle? = showDialog(
            context = context,
            illustration = null,
            title = R.string.component___exit_app___headline.resToString(context),
            content = R.string.component___exit_app___content.resToString(context),
            cancelAction = DialogActionItem(
                text = R.string.component___dialog___action__reject.resToString(context),
                action = null
            ),
            dismissAction = null,
            action = DialogActionItem(
                text = R.string.component___dialog___action__dismiss.resToString(context),
                action = Runnable {
                    (context as? Activity)?.finishAffinity()
                }
            ),
            actionTheme = CButtonTheme.Gradient,
            cancelable = true
        )

        /**
         * A null context returns null up front, so the resToStringNN lookups only run when a
         * Context is present.
         */
        fun showLogOutDialog(
            context: Context?
        ) : CDialogHandle? = if (context != null) showDialog(
            context = context,
            illustration = null,
            title = R.string.auth___logout___title.resToStringNN(context),
            content = R.string.auth___logout___confirm__content.resToStringNN(context),
            cancelAction = DialogActionItem(
                text = R.string.component___dialog___action__reject.resToStringNN(context),
                action = null
            ),
            dismissAction = null,
            action = DialogActionItem(
                text = R.string.auth___logout___title.resToStringNN(context),
                action = Runnable {
                    BaseLog.i("API", "User logged out")
                    // Logs the logout first, then asks the session controller to log the user out,
                    // passing true.
                    SessionController.getInstance().logoutUser(true)
                }
            ),
            actionTheme = CButtonTheme.Gradient,
            cancelable = true
        ) else null

        /**
         * The title is the current user's boost end date, so the dialog counts down to it. When
         * the user, the boost or the end date is null, the Date overload receives null and setup
         * leaves the title unset.
         */
        fun showBoostActiveDialog(
            context: Context?
        ) : CDialogHandle? = showDialog(
            context = context,
            illustration = R.drawable.as_checkout_widget_boost_dialog_active,
            title = UserStore.instance.user
                ?.boost
                ?.boost_end_at,
            content = R.string.component___checkout__widget___dialog___boost__active__content.resToString(context),
            cancelAction = DialogActionItem(
                text = R.string.component___dialog___action__dismiss.resToString(context),
                action = null
            ),
            dismissAction = null,
            action = DialogActionItem(
                text = R.string.feature___match___title__reference.resToString(context),
                action = Runnable {
                    // Opens the match screen using the same context the dialog was built from.
                    Router.navigateToMatch(context)
                }
            ),
            actionTheme = CButtonTheme.BoostGradient,
            cancelable = true
        )

        /**
         * The account name is formatted into the content string. A null name becomes an empty
         * string before isolateAuto is applied.
         */
        fun showUnmatchDialog(
            context : Context,
            account: AccountModel,
            onComplete: (() -> Unit)?
        ) : CDialogHandle? = showDialog(
            context = context,
            illustration = R.drawable.as_relation_unmatch,
            title = R.string.feature___profile___unmatch___confirm__headline.resToStringNN(context),
            content = String.format(
                R.string.feature___profile___unmatch___confirm__content.resToStringNN(context),
                (account.name ?: "").isolateAuto()
            ), cancelAction = DialogActionItem(
                text = R.string.component___dialog___action__reject.resToStringNN(context),
                action = null
            ),
            dismissAction = null,
            action = DialogActionItem(
                text = R.string.component___dialog___action__confirm.resToStringNN(context),
                action = Runnable {
                    // Starts the unmatch workflow for this account with "profile" as the tag, then
                    // invokes onComplete. The dialog is dismissed only after this Runnable
                    // returns.
                    AppModule.instance.txUnmatchWorkflow.run(account.id, "profile")
                    onComplete?.invoke()
                }
            ),
            actionTheme = CButtonTheme.Gradient,
            cancelable = true
        )

        fun showBlockDialog(
            context: Context,
            account: AccountModel,
            delegate: AccountRelationInterface?,
            onComplete: ((Boolean) -> Unit)?
        ) : CDialogHandle? {
            // Only a non-null relation with tx_block equal to true counts as blocked. A missing
            // relation falls through to the block path.
            val alreadyBlocked = account
                .relation
                ?.tx_block == true

            val headline = if (alreadyBlocked) {
                R.string.feature___profile___block___confirm__unblock__headline.resToStringNN(context)
            } else {
                R.string.feature___profile___block___confirm__block__headline.resToStringNN(context)
            }
            val content = if (alreadyBlocked) {
                R.string.feature___profile___block___confirm__unblock__content.resToStringNN(context)
            } else {
                R.string.feature___profile___block___confirm__block__content.resToStringNN(context)
            }
            // Captured when the dialog is built. The click therefore acts on the state at that
            // moment, even if the account's relation changes while the dialog is open.
            val willBlock = !alreadyBlocked

            return showDialog(
                context = context,
                illustration = null,
                title = headline,
                content = content,
                cancelAction = DialogActionItem(
                    text = R.string.component___dialog___action__reject.resToStringNN(context),
                    action = null
                ),
                dismissAction = null,
                action = DialogActionItem(
                    text = R.string.component___dialog___action__confirm.resToStringNN(context),
                    action = Runnable {
                        // The delegate's relationTag is used when present, otherwise "profile".
                        // onComplete then receives willBlock, which is true after a block request
                        // and false after an unblock request.
                        val relationTag = delegate?.relationTag ?: "profile"
                        val id = account.id
                        if (willBlock) {
                            AppModule.instance.txBlockWorkflow.run(id, relationTag)
                        } else {
                            AppModule.instance.txUnblockWorkflow.run(id, relationTag)
                        }
                        onComplete?.invoke(willBlock)
                    }
                ),
                actionTheme = CButtonTheme.Gradient,
                cancelable = true
            )
        }
    }
}
