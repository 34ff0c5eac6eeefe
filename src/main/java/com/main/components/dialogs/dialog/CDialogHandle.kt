/*
 * Gives dialog content a single handle on its overlay. dismiss animates the overlay out, and
 * cancel runs the optional onCancel first. attach sets the cancelable flag before animating in.
 */
package com.main.components.dialogs.dialog

class CDialogHandle(
    private val overlay: CDialogOverlay
) {
    var onDismiss: Runnable? = null
    private var onCancel: Runnable? = null

    fun setOnCancel(onCancel: Runnable?) {
        this.onCancel = onCancel
    }

    fun cancel() {
        onCancel?.run()
        dismiss()
    }

    fun dismiss() {
        overlay.animateOut()
    }

    internal fun attach(
        cancelable: Boolean
    ) {
        overlay.cancelable = cancelable
        overlay.attachAndAnimateIn()
    }

    /**
     * Turns off back handling, then cancels if the dialog is cancelable or only dismisses it
     * otherwise.
     */
    internal fun handleBack() {
        overlay.disableBackHandling()

        if (overlay.cancelable) {
            cancel()
        } else {
            dismiss()
        }
    }
}
