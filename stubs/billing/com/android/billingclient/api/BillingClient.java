// Stand-in for Play Billing's BillingClient: talks to PlayStoreStandIn instead of the Play Store.
// Callbacks arrive on the main thread, as with the SDK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public boolean isReady() { return ready; }

    /**
     * Connecting always succeeds at once here, and onBillingServiceDisconnected is never called;
     * the Play Billing SDK binds to the Play Store service and can report failures such as
     * BILLING_UNAVAILABLE, or a later disconnection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
    }

    public void endConnection() { ready = false; }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        BillingResult result = status();
        List<ProductDetails> list = ready ? PlayStoreStandIn.details(params.products) : Collections.emptyList();
        main.post(() -> l.onProductDetailsResponse(result, new QueryProductDetailsResult(list)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        BillingResult result = status();
        List<Purchase> list = ready ? PlayStoreStandIn.purchases(params.productType) : Collections.emptyList();
        main.post(() -> l.onQueryPurchasesResponse(result, list));
    }

    /**
     * The activity is ignored and no purchase screen appears, since PlayStoreStandIn decides the
     * outcome on the main thread; the SDK shows the Play purchase dialog over the activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return status();
        main.post(() -> {
            Purchase purchase = PlayStoreStandIn.completeFlow(params, context.getPackageName());
            if (purchase != null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult result = ready ? owned(PlayStoreStandIn.acknowledge(params.purchaseToken)) : status();
        main.post(() -> l.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult result = ready ? owned(PlayStoreStandIn.consume(params.purchaseToken)) : status();
        main.post(() -> l.onConsumeResponse(result, params.purchaseToken));
    }

    /** The stand-in store has no in-app messages: the listener hears that no action is needed. */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        if (!ready) return status();
        main.post(() -> l.onInAppMessageResponse(
            new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    private BillingResult status() {
        return ready ? BillingResult.of(BillingResponseCode.OK, "")
            : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult owned(boolean found) {
        return found ? BillingResult.of(BillingResponseCode.OK, "")
            : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        /**
         * Ignored here, and build() never requires it; the SDK's build() throws
         * IllegalArgumentException when pending purchases for one-time products were not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }

        public Builder enableAutoServiceReconnection() { return this; }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
