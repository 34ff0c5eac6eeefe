package com.main.pages.settings.membership.cancel.controllers

import com.main.activities.BaseFragmentActivity
import com.main.apis.client.ApiServiceFactory
import com.main.apis.errors.ErrorUtility
import com.main.controllers.SessionController
import com.main.di.AppModule
import com.main.models.meta.accountmeta.FeedbackFields
import com.main.pages.settings.closeaccount.controllers.FeedbackForm
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Holds the cancel-feedback fields from the account meta and the form the cancel steps fill in,
 * and posts the cancellation of the current subscription to the server.
 */
object MembershipCancelController {
    var meta: FeedbackFields? = null
        private set
    var feedbackForm = FeedbackForm()

    @JvmName("updateMeta")
    fun setMeta(fields: FeedbackFields?) {
        meta = fields
    }

    /**
     * The callback gets (success, source, the sent params, the error if any); source is "server"
     * once the request was answered, "client" when there is no subscription to cancel.
     */
    fun cancelSubscription(
        activity: BaseFragmentActivity<*>,
        params: HashMap<String, String>,
        callback: (Boolean, String, HashMap<String, String>, Throwable?) -> Unit
    ) {
        val subscriptionId = AppModule.instance.billingStore.subscription?.id
        if (subscriptionId == null) {
            callback(false, "client", params, null)
            return
        }
        ApiServiceFactory.getCheckoutApi().cancelSubscription(subscriptionId, params)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { SessionController.getInstance().upgradeSubscription(it) }
            .subscribe({
                feedbackForm = FeedbackForm()
                callback(true, "server", params, null)
            }, { e: Throwable ->
                ErrorUtility.handleFailure(e)
                callback(false, "server", params, e)
            })
    }
}
