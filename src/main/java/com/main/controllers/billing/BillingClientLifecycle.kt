/*
 * Holds one Play Billing client per process. getInstance creates the holder lazily; construction
 * and each onCreate call connect, which builds the client once, with pending one-time purchases
 * enabled, and starts a connection only when it is not ready. Setup results go to
 * BillingController.setupResult, and a disconnect clears it to null. Purchase updates are handed
 * to purchaseListener and go nowhere while none is set. A BillingResult extension turns response
 * codes into readable names.
 */
package com.main.controllers.billing

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.main.controllers.BillingController

/**
 * The app's one Play Billing connection. Purchase updates go to the screen that set itself as
 * [purchaseListener] (the resumed activity).
 */
class BillingClientLifecycle private constructor(private val app: Application) :
    DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The setter gets another JVM name because the generated setPurchaseListener would clash with
     * the explicit function of the same signature below.
     */
    @set:JvmName("purchaseListenerValue")
    var purchaseListener: PurchasesUpdatedListener? = null

    /**
     * Passing null detaches the current screen, so later purchase updates are not delivered.
     */
    fun setPurchaseListener(listener: PurchasesUpdatedListener?) {
        purchaseListener = listener
    }

    var billingClient: BillingClient? = null
        private set

    /**
     * Connecting at construction means the client exists as soon as getInstance returns.
     */
    init {
        connect()
    }

    private fun connect() {
        // An existing client is reused; only the first call builds one, and also stores it in
        // billingClient.
        val client = billingClient ?: BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        // startConnection runs only while the client is not ready, so a dropped connection is
        // retried on the next connect call.
        if (!client.isReady) client.startConnection(this)
    }

    /**
     * Each onCreate of a lifecycle this observer is attached to reconnects.
     */
    override fun onCreate(owner: LifecycleOwner) = connect()

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingController.setupResult = billingResult
    }

    override fun onBillingServiceDisconnected() {
        BillingController.setupResult = null
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        purchaseListener?.onPurchasesUpdated(billingResult, purchases)
    }

    companion object {
        /**
         * Volatile makes the instance set under the lock visible to threads that read it without
         * the lock.
         */
        @Volatile
        private var instance: BillingClientLifecycle? = null

        /**
         * The second null check inside the lock stops two threads from each building an instance;
         * once one exists, the app argument of later calls is ignored.
         */
        fun getInstance(app: Application): BillingClientLifecycle =
            instance ?: synchronized(this) { instance ?: BillingClientLifecycle(app).also { instance = it } }
    }
}

/** The name of the result's response code, e.g. "OK" or "USER_CANCELED". */
@get:JvmName("responseNameOf")
val BillingResult.responseName: String
    get() = when (responseCode) {
        BillingClient.BillingResponseCode.OK -> "OK"
        BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        BillingClient.BillingResponseCode.ERROR -> "ERROR"
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
        BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
        else -> responseCode.toString()
    }

/**
 * Function form of responseName. The property getter is renamed to responseNameOf for the JVM
 * because this function would otherwise have the same JVM signature.
 */
fun BillingResult.getResponseName(): String = responseName
