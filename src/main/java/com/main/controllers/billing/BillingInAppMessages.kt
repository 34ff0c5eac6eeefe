package com.main.controllers.billing

import android.app.Activity
import com.android.billingclient.api.InAppMessageParams

/** Lets Play show its messages about subscription payments (e.g. a declined card). */
fun BillingClientLifecycle.showPendingPaymentMessages(activity: Activity) {
    val params = InAppMessageParams.newBuilder()
        .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
        .build()
    billingClient?.showInAppMessages(activity, params) { }
}
