/*
 * Builds and shows a centred one-button information dialog with an optional illustration, a title
 * and body text. The companion's showDialog checks that the Activity is alive, builds the view and
 * gets a handle from attachToDialog. It then fills the view through setup and passes the handle to
 * show, always as cancelable. showOfflineDialog is a preset built on top of showDialog.
 */
package com.main.components.dialogs.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.databinding.ComponentDialogInfoBinding
import com.main.devutilities.extensions.resToString

class CDialogInfo(
    context: Context
) : CDialogSuper<ComponentDialogInfoBinding>(
    context
) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogInfoBinding {
        return ComponentDialogInfoBinding
            .inflate(
                layoutInflater,
                parent,
                attachToParent
            )
    }

    /**
     * The single button is wired through setupCancel with the handle, the same path the
     * dual-option dialog uses for its negative button. Unlike that dialog, the title here is
     * always plain text, and a null title clears the text.
     */
    fun setup(
        illustration: Any?,
        title: String?,
        textContent: String?,
        buttonItem: DialogActionItem,
        dialog: CDialogHandle?
    ) : CDialogInfo {
        setupIllustration(
            illustration,
            binding.illustrationView
        )

        binding.titleView.text = title

        setupSubText(
            textContent,
            binding.subTextView
        )

        setupCancel(
            buttonItem,
            dialog,
            binding.closeActionView
        )

        return this
    }

    companion object {
        fun showDialog(
            context: Context?,
            illustration: Int? = null,
            title: String?,
            content: String? = null,
            buttonText: String?,
            action: Runnable? = null,
        ) : CDialogHandle? {
            val activity = context as? Activity ?: return null
            if (activity.isFinishing || activity.isDestroyed) return null

            val view = CDialogInfo(activity)
            view.layoutParams = ViewGroup
                .LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            view.gravity = Gravity.CENTER

            // The same action Runnable is passed here as the dismiss action and again below as the
            // button's action.
            val handle = attachToDialog(
                activity,
                view,
                action
            )

            view.setup(
                illustration = illustration,
                title = title,
                textContent = content,
                buttonItem = DialogActionItem(
                    text = buttonText,
                    action = action
                ),
                dialog = handle
            )

            return show(
                context,
                handle,
                cancelable = true
            )
        }

        /**
         * The returned handle is dropped, and nothing is shown when the context is not a live
         * Activity.
         */
        fun showOfflineDialog(
            context: Context?
        ) {
            showDialog(
                context = context,
                illustration = null,
                title = R.string.error___headline.resToString(context),
                content = R.string.error___offline___content.resToString(context),
                buttonText = R.string.component___dialog___action__accept.resToString(context),
                action = null
            )
        }
    }
}
