/*
 * Provides a base for dialog content views built on a view binding, and a companion that wires
 * that content into an overlay and shows it. attachToDialog wraps the content in a CDialogOverlay,
 * links it to a new CDialogHandle, installs cancel and dismiss Runnables and registers the handle
 * as the activity's current dialog. show then posts the attachment to the main thread and waits
 * for window focus if needed. A single static isShowing flag is shared by all dialogs: attaching
 * sets it, and the dismiss Runnable clears it only for the still-current handle. The instance
 * helpers fill in a cancel action, subtext, illustration and list selection on a subclass's views.
 */
package com.main.components.dialogs.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.views.DialogActionCancelItem
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.util.listen
import com.main.views.bindingviews.LinearLayoutViewBind
import androidx.viewbinding.ViewBinding

abstract class CDialogSuper<BINDING_CLASS : ViewBinding>(context: Context) : LinearLayoutViewBind<BINDING_CLASS>(context) {

    companion object {
        private var isShowing = false

        /**
         * Returns at once, while attachment happens on a later main-thread pass; a non-Activity
         * context returns the handle unchanged without attaching it, and a null handle returns
         * null.
         */
        internal fun show(context: Context, dialog: CDialogHandle?, cancelable: Boolean): CDialogHandle? {
            val activity = context as? Activity ?: return dialog
            if (dialog == null) return null

            // Posting runs the attach after the current main-thread message, even when show itself
            // is called on the main thread.
            Handler(Looper.getMainLooper()).post {
                attachWhenFocused(activity, dialog, cancelable)
            }
            return dialog
        }

        private fun attachWhenFocused(activity: Activity, dialog: CDialogHandle, cancelable: Boolean) {
            // A finishing or destroyed activity drops the dialog silently, and the handle returned
            // by show stays unattached.
            if (activity.isFinishing || activity.isDestroyed) return
            // With focus already present the dialog attaches immediately; otherwise attachment
            // waits for the next focus gain.
            if (activity.hasWindowFocus()) {
                dialog.attach(cancelable)
                isShowing = true
                return
            }

            val decorView = activity.window?.decorView ?: return
            val viewTreeObserver = decorView.viewTreeObserver
            val listener =
                object : ViewTreeObserver.OnWindowFocusChangeListener {
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus) {
                            // An observer captured earlier can stop being alive, and removing a
                            // listener from a dead one throws, so the decor view's current
                            // observer is used instead.
                            val alive =
                                if (viewTreeObserver.isAlive) viewTreeObserver else decorView.viewTreeObserver
                            // Removed on the first focus gain so the dialog attaches only once,
                            // while focus-loss events are ignored.
                            alive.removeOnWindowFocusChangeListener(this)
                            if (activity.isFinishing || activity.isDestroyed) return
                            dialog.attach(cancelable)
                            isShowing = true
                        }
                    }
                }
            viewTreeObserver.addOnWindowFocusChangeListener(listener)
        }

        fun isShowing(): Boolean {
            return isShowing
        }

        internal fun attachToDialog(context: Context?, content: View, dismissAction: Runnable?): CDialogHandle? {
            val activity = context as? Activity ?: return null
            if (activity.isFinishing || activity.isDestroyed) return null

            // Always created cancelable here; the cancelable argument of show is applied later
            // through attach.
            val scrim = CDialogOverlay(activity, content, cancelable = true)
            val handle = CDialogHandle(scrim)
            scrim.handle = handle

            handle.setOnCancel(
                Runnable {
                    dismissAction?.run()
                })
            handle.onDismiss =
                Runnable {
                    // Clears isShowing and currentDialog only if it is still this handle, so a newer dialog
                    // stays registered.
                    val base = activity.asBaseActivity()
                    if (base == null || base.currentDialog === handle) {
                        isShowing = false
                        base?.currentDialog = null
                    }
                }
            // Replaces any earlier current dialog on the base activity; isShowing is left
            // unchanged until the dialog is attached.
            activity.asBaseActivity()?.currentDialog = handle
            return handle
        }
    }

    internal fun setupCancel(cancelAction: DialogActionItem?, dialog: CDialogHandle?, cancelActionView: DialogActionCancelItem) {
        // Without a cancel action the button gets the default reject label and a null action.
        cancelAction?.let { cancelActionView.actionItem = cancelAction }
            ?: run {
                cancelActionView.actionItem =
                    DialogActionItem(R.string.component___dialog___action__reject.resToStringNN(context), null)
            }
        cancelActionView.setTextColorList(R.color.action_dialog_cancel_item_text)
        cancelActionView.typeface = Typeface.DEFAULT_BOLD
        cancelActionView.setOnClickListener {
            val action = cancelAction?.action
            // A cancel action with a Runnable runs it and then dismisses; with no Runnable,
            // including the default item, the handle is cancelled instead.
            if (action != null) {
                action.run()
                dialog?.dismiss()
            } else dialog?.cancel()
        }
    }

    internal fun setupSubText(textContent: String?, subTextView: TextView?) {
        // Null or empty text hides the view, and noOrphanWords is applied only to text that is
        // shown.
        if (!textContent.isNullOrEmpty()) {
            subTextView?.visibility = View.VISIBLE
            subTextView?.text = textContent.noOrphanWords()
        } else {
            subTextView?.visibility = View.GONE
        }
    }

    internal fun setupIllustration(illustration: Any?, illustrationView: ImageView?) {
        // Only a Drawable or an Int is displayed; null hides the view, and any other type leaves
        // it unchanged.
        when (illustration) {
            is Drawable, is Int -> {
                run {
                    val host = context
                    // Skips loading when the host is a destroyed activity, since Glide rejects
                    // requests for one, while a non-Activity context is always loaded into.
                    if (host !is Activity || !host.isDestroyed) {
                        host?.let {
                            if (illustrationView != null) {
                                // Only the scaleX assignment depends on this condition, so images
                                // that are not whitelisted keep whatever scaleX the view already
                                // had.
                                if (illustration is Int && illustration in ImageLoader.rtlWhitelist)
                                // Mirror the illustration in right-to-left layouts
                                illustrationView.scaleX =
                                    if (illustrationView.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
                                if (illustration is Drawable) {
                                    illustrationView.setImageDrawable(illustration)
                                } else {
                                    // Int illustrations are loaded asynchronously through Glide
                                    // with its animation disabled.
                                    Glide.with(it).load(illustration).dontAnimate().listen({}, {}).into(illustrationView)
                                }
                            }
                        }
                    }
                }
                // Made visible even when loading was skipped for a destroyed host.
                illustrationView?.isVisible = true
            }

            null -> illustrationView?.isVisible = false
        }
    }

    internal fun scrollToFirstSelected(index: Int?, actionListView: ListView?) {
        // A null index does nothing; otherwise the selection is applied 100 ms later from the
        // list's message queue rather than immediately.
        index?.let { pos ->
            actionListView?.postDelayed({ actionListView?.setSelection(pos) }, 100)
        }
    }
}
