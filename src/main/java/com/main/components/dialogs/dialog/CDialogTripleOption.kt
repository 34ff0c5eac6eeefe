/*
 * Shows a dialog with an illustration, a title, sub text, a cancel action and two themed action
 * buttons. showDialog checks that the context is a live activity, builds the view, attaches it to
 * a dialog handle, fills it and then shows it. The handle is created before setup so that each
 * button can dismiss the dialog after running its action.
 */
package com.main.components.dialogs.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.components.buttons.CButtonLabel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.DialogActionItem
import com.main.databinding.ComponentDialogTripleOptionBinding

/**
 * Dialog view with an illustration, a title, sub text, a cancel action and two action buttons.
 */
class CDialogTripleOption(context: Context) : CDialogSuper<ComponentDialogTripleOptionBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ComponentDialogTripleOptionBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * Passes the same handle to the cancel view and both actions, so every choice closes the one
     * dialog.
     */
    private fun setup(
        illustration: Any?,
        title: String?,
        content: String?,
        cancelAction: DialogActionItem?,
        actionTop: DialogActionItem,
        actionBottom: DialogActionItem,
        topTheme: CButtonTheme,
        bottomTheme: CButtonTheme,
        dialog: CDialogHandle?,
    ) {
        setupIllustration(illustration, binding.illustrationView)
        binding.titleView.text = title
        setupSubText(content, binding.subTextView)
        setupCancel(cancelAction, dialog, binding.negativeActionView)
        setupAction(binding.action0View, actionTop, topTheme, dialog)
        setupAction(binding.action1View, actionBottom, bottomTheme, dialog)
    }

    /** A tap runs the action and then dismisses the dialog. */
    private fun setupAction(view: CButtonLabel, action: DialogActionItem, theme: CButtonTheme, dialog: CDialogHandle?) {
        // ColorChange, so these buttons show their pressed colours instead of bouncing.
        view.setup(theme, CButtonBehaviourType.ColorChange) { it.text = action.text }
        view.setOnClickListener {
            // The action runs before the dismiss; a null action only dismisses.
            action.action?.run()
            dialog?.dismiss()
        }
    }

    /**
     * When omitted, the top button uses the Gradient theme, the bottom one WhiteCamo, and the
     * dialog is cancelable.
     */
    companion object {
        fun showDialog(
            activity: Context?,
            iconAppRes: Int?,
            title: String?,
            subtitle: String?,
            listener: DialogActionItem?,
            actionTop: DialogActionItem,
            actionBottom: DialogActionItem,
            topTheme: CButtonTheme = CButtonTheme.Gradient,
            bottomTheme: CButtonTheme = CButtonTheme.WhiteCamo,
            cancelable: Boolean = true,
        ): CDialogHandle? {
            // A null or non-Activity context shows nothing and returns null.
            val host = activity as? Activity ?: return null
            // No dialog is shown on a finishing or destroyed activity, which also returns null.
            if (host.isFinishing || host.isDestroyed) return null
            val view = CDialogTripleOption(host).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
            }
            // The cancel item's action goes to attachToDialog, and the whole item goes to setup
            // for the cancel view.
            val handle = attachToDialog(host, view, listener?.action)
            view.setup(iconAppRes, title, subtitle, listener, actionTop, actionBottom, topTheme, bottomTheme, handle)
            return show(host, handle, cancelable)
        }
    }
}
