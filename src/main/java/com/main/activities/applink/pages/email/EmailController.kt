/*
 * Runs the two app-link email actions, unsubscribe and verify, each through a request from
 * EditEmailController that is tied to the activity with bindToLifecycle, executed on AppIO and
 * observed on the main thread. Both flows share one shape: a null argument, a thrown error or a
 * response whose success is not true shows the error dialog, whose button finishes the activity. A
 * true success shows a success dialog whose button returns to StartUpActivity when this activity
 * is the task root, and then finishes it. Verification also updates the user store and sends a
 * local broadcast before its dialog appears.
 */
package com.main.activities.applink.pages.email

import android.content.Context
import android.content.Intent
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.startup.StartUpActivity
import com.main.apis.client.BackendException
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.extensions.publishLocalBroadcast
import com.main.devutilities.extensions.resToStringNN
import com.main.modelsapi.EmailResponse
import com.main.pages.settings.editemail.controllers.EditEmailController
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object EmailController {

    fun unsubscribeEmail(activity: BaseFragmentActivity<*>, code: String?, method: String?) {
        // Both the code and the method are required for the request
        if (code != null && method != null) {
            // The request runs on AppIO, and its result is observed on the main thread, so the
            // dialogs that follow are always created on the UI thread.
            EditEmailController.unsubscribeEmail(code, method)
                .bindToLifecycle(activity)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onUnsubscribeEmailResponse(activity, it) },
                    { this.onUnsubscribeEmailError(activity, it) },
                )
        } else {
            showUnsubscribeErrorDialog(activity)
        }
    }

    private fun onUnsubscribeEmailResponse(
        activity: BaseFragmentActivity<*>,
        response: EmailResponse,
    ) {
        BaseLog.i("StartUp", "Unsubscribe email was successful")
        // success is a nullable Boolean, so the check is written as == true and both null and
        // false take the error branch.
        if (response.success == true) {
            showSuccessDialogUnsubscribe(activity) {
                returnToStartUpAndFinishUnsubscribe(activity)
            }
        } else {
            showUnsubscribeErrorDialog(activity)
        }
    }

    private fun returnToStartUpAndFinishUnsubscribe(activity: BaseFragmentActivity<*>) {
        // A task root has no activity beneath it, so finishing alone would leave the task empty.
        // CLEAR_TASK together with NEW_TASK replaces the task with a fresh StartUpActivity. When
        // the activity is not the root, finish simply returns to the activity below.
        if (activity.isTaskRoot) {
            Intent(activity, StartUpActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                activity.startActivity(it)
            }
        }
        activity.finish()
    }

    /**
     * The error path only finishes and never starts StartUpActivity, even when this activity is
     * the task root.
     */
    private fun finishUnsubscribeErrorDialog(activity: BaseFragmentActivity<*>) {
        activity.finish()
    }

    private fun onUnsubscribeEmailError(activity: BaseFragmentActivity<*>, e: Throwable) {
        // Only a BackendException carries a statusCode. Every other Throwable shows the same
        // dialog without a log line.
        if (e is BackendException) {
            BaseLog.w("StartUp", "Unsubscribe email failed with error code: " + e.statusCode)
        }
        showUnsubscribeErrorDialog(activity)
    }

    fun verifyEmail(activity: BaseFragmentActivity<*>, code: String?) {
        if (code != null) {
            EditEmailController.verifyEmail(code)
                .bindToLifecycle(activity)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.onVerifyEmailResponse(activity, it) },
                    { this.onVerifyEmailError(activity, it) },
                )
            // This return keeps the error dialog from also appearing once the request has started.
            return
        }
        showVerifyErrorDialog(activity)
    }

    private fun onVerifyEmailResponse(activity: BaseFragmentActivity<*>, response: EmailResponse) {
        BaseLog.i("StartUp", "Verify email was successful")
        if (response.success == true) {
            // The store update and the broadcast run before the dialog is shown, so both happen
            // even if the user never taps its button.
            UserStoreController.onEmailResponse(response)

            // Receivers must match this action string and read the address from the "email" extra,
            // which can be null.
            Intent("app_link_verify_email_success")
                .putExtra("email", response.email)
                .also { activity.publishLocalBroadcast(it) }

            showSuccessDialogVerify(
                activity, response.email
            ) {
                returnToStartUpAndFinishVerify(activity)
            }
        } else {
            showVerifyErrorDialog(activity)
        }
    }

    private fun returnToStartUpAndFinishVerify(activity: BaseFragmentActivity<*>) {
        // Same task-root handling as the unsubscribe flow: restart in a cleared task only when
        // nothing lies beneath this activity.
        if (activity.isTaskRoot) {
            Intent(activity, StartUpActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                activity.startActivity(it)
            }
        }
        activity.finish()
    }

    private fun finishVerifyErrorDialog(activity: BaseFragmentActivity<*>) {
        activity.finish()
    }

    private fun onVerifyEmailError(activity: BaseFragmentActivity<*>, e: Throwable) {
        if (e is BackendException) {
            BaseLog.w("StartUp", "Verify email failed with error code: " + e.statusCode)
        }

        showVerifyErrorDialog(activity)
    }

    private fun showVerifyErrorDialog(activity: BaseFragmentActivity<*>) {
        showErrorDialog(activity) { finishVerifyErrorDialog(activity) }
    }

    private fun showUnsubscribeErrorDialog(activity: BaseFragmentActivity<*>) {
        showErrorDialog(activity) { finishUnsubscribeErrorDialog(activity) }
    }

    /**
     * Both flows use this dialog, so unsubscribe failures also show the verify-email error text.
     */
    fun showErrorDialog(context: Context, action: Runnable? = null) {
        CDialogInfo.showDialog(
            context,
            title = R.string.error___headline.resToStringNN(context), //title
            content = R.string.auth___verify_email___error.resToStringNN(context), //content
            buttonText = R.string.component___dialog___action__dismiss.resToStringNN(context), //ok button
            action = action //ok action
        )
    }

    fun showSuccessDialogUnsubscribe(context: Context, action: Runnable? = null) {
        CDialogInfo.showDialog(
            context,
            title = R.string.auth___unsubscribe___title.resToStringNN(context), //title
            content = R.string.auth___unsubscribe___content__success.resToStringNN(context), //content
            buttonText = R.string.component___dialog___action__accept.resToStringNN(context), //ok button
            action = action //ok action
        )
    }

    /**
     * The email is passed as the dialog body as it is, and it can be null when the response has no
     * address.
     */
    fun showSuccessDialogVerify(context: Context, email: String?, action: Runnable? = null) {
        CDialogInfo.showDialog(
            context,
            title = R.string.auth___verify_email___success.resToStringNN(context), //title
            content = email, //content
            buttonText = R.string.component___dialog___action__accept.resToStringNN(context), //ok button
            action = action //ok action
        )
    }
}
