// Stand-in for Play Billing: the pending-purchases setting of BillingClient.Builder.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private PendingPurchasesParams() {}

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder enableOneTimeProducts() { return this; }

        public Builder enablePrepaidPlans() { return this; }

        /**
         * Builds even when enableOneTimeProducts was not called and keeps no setting, unlike Play
         * Billing, whose build then throws IllegalArgumentException.
         */
        public PendingPurchasesParams build() { return new PendingPurchasesParams(); }
    }
}
