package com.main.components.dialogs.dialoginput

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.main.R
import com.main.activities.BaseActivity
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.views.bindingviews.FrameLayoutViewBind
import java.util.concurrent.atomic.AtomicBoolean

class CustomDialogException(message: String) : Exception(message)

/**
 * A full-screen input dialog: a dimmed background with the input frame sliding in over it. It is
 * added to the activity as its full-screen content view; back and the dismiss buttons go through
 * the cancel action, which may keep the dialog open by answering false.
 */
abstract class CDialogInputSuper<BINDING_CLASS : ViewBinding>(context: Context) : FrameLayoutViewBind<BINDING_CLASS>(context) {

    internal abstract val backgroundView: View?
    internal abstract val foregroundView: View?

    private var cancelAction: ((CDialogInputSuper<*>, Boolean) -> Any?)? = null

    abstract fun hasChanged(): Boolean

    /** Reports the current input to the caller's listener. */
    abstract fun requestResult()

    fun setCancelAction(action: ((CDialogInputSuper<*>, Boolean) -> Any?)?) {
        // Held for the dialog's lifetime, so a lambda that nothing else holds still runs.
        cancelAction = action
    }

    /**
     * A close asked for by the user (back when isClosing, or a dismiss button). The cancel action
     * may answer false to keep the dialog open.
     */
    fun cancel(isClosing: Boolean) {
        if (cancelAction?.invoke(this, isClosing) != false) dismiss()
    }

    fun dismiss() {
        animatePage(false)
    }

    /**
     * Asks whether to keep the changed input: confirming reports it, the other choice drops it.
     */
    fun showConfirmDialog(cancelable: Boolean = true) {
        CDialogDualOption.showDialog(
            context,
            title = null as String?,
            cancelAction = DialogActionItem(context.getString(R.string.component___dialog___action__reject)) { dismiss() },
            action = DialogActionItem(context.getString(R.string.component___dialog___action__confirm)) {
                requestResult()
                dismiss()
            },
            cancelable = cancelable,
        )
    }

    fun setToolbarIcon(icon: Int?, view: ImageView?) {
        if (icon != null) {
            view?.setImageResource(icon)
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    fun scrollTo(position: Int?, listView: AbsListView, animate: Boolean) {
        position ?: return
        listView.post { if (animate) listView.smoothScrollToPosition(position) else listView.setSelection(position) }
    }

    /**
     * Fades the background and slides the frame in (show) or out; hiding removes the dialog.
     */
    fun animatePage(show: Boolean) {
        val background = backgroundView
        val foreground = foregroundView
        val distance = (foreground?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels).toFloat()
        val animators = listOfNotNull(
            background?.let { ObjectAnimator.ofFloat(it, View.ALPHA, if (show) 0f else 1f, if (show) 1f else 0f) },
            foreground?.let { ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, if (show) distance else 0f, if (show) 0f else distance) },
        )
        AnimatorSet().apply {
            playTogether(animators)
            duration = 300
            if (!show) addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    remove()
                }
            })
            start()
        }
    }

    private fun remove() {
        isShowing.set(false)
        val activity = context as? BaseActivity<*>
        if (activity?.fullScreenContentView === this) activity.removeFullscreenContentView()
        else (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        val isShowing = AtomicBoolean(false)

        fun <T : CDialogInputSuper<*>> show(activity: BaseActivity<*>, dialog: T): T {
            activity.replaceFullscreenContentView(dialog)
            isShowing.set(true)
            return dialog
        }
    }
}
