package com.main.pages.settings.editemail

import android.view.View
import com.main.R
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.extensions.resToString
import com.main.enums.EmailStatus
import com.main.enums.LoginType
import com.main.pages.settings.editemail.controllers.EditEmailController
import com.main.stores.UserStore

/**
 * The e-mail page while the address waits for verification: it shows the pending state and sends
 * a new verification e-mail when the resend lock allows it.
 */
class EditEmailVerifyFragment : EditEmailFragment() {

    var loginType: LoginType? = null

    override fun onAfterViews() {
        super.onAfterViews()
        setSendVerificationEmailState()
    }

    override fun getAccountSuccessful() {
        super.getAccountSuccessful()
        setContentText()
    }

    /** Sends a verification e-mail unless one went out within the lock time. */
    fun setSendVerificationEmailState() {
        if (!EditEmailController.canSendVerificationEmail()) return
        EditEmailController.sendVerificationEmail().bindToLifecycle(this).subscribe({}, {})
    }

    /** Shows that the current address waits for verification. */
    fun setContentText() {
        val statusView = bindingOrNull?.statusTextView ?: return
        if (UserStore.instance.user?.emailStatus != EmailStatus.Pending) return
        statusView.text = R.string.settings___email___status___headline__pending.resToString(context)
        statusView.visibility = View.VISIBLE
    }
}
