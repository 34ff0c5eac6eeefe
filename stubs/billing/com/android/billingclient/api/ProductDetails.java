// Stand-in for Play Billing: a product of the stand-in store's catalogue (see PlayStoreStandIn).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType, String basePlanId, String billingPeriod, long micros, String currency) {
        this.productId = productId;
        this.productType = productType;
        PricingPhase phase = new PricingPhase(micros, currency, billingPeriod);
        String token = "offer-" + productId + (basePlanId == null ? "" : "-" + basePlanId);
        // Each product here has exactly one offer with one pricing phase; Play can return several
        // subscription offers, each with several phases, such as a free trial.
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(basePlanId, token, phase));
            oneTimePurchaseOfferDetails = null;
        } else {
            subscriptionOfferDetails = null;
            oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(token, phase);
        }
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    /**
     * Here the title and name are the product id and the description is empty; the SDK returns the
     * texts set for the product in the Play Console.
     */
    public String getTitle() { return productId; }

    public String getName() { return productId; }

    public String getDescription() { return ""; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }

    /**
     * For example, 4990000 micros in USD gives "USD 4.99"; the SDK's formatted price is Play's
     * localized text instead.
     */
    static String format(long micros, String currency) {
        return String.format(Locale.US, "%s %.2f", currency, micros / 1_000_000.0);
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhase phase) {
            this.basePlanId = basePlanId;
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getBasePlanId() { return basePlanId; }

        public String getOfferId() { return null; }

        public String getOfferToken() { return offerToken; }

        public List<String> getOfferTags() { return Collections.emptyList(); }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> list) { this.pricingPhaseList = list; }

        public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        PricingPhase(long micros, String currency, String billingPeriod) {
            this.priceAmountMicros = micros;
            this.priceCurrencyCode = currency;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() { return format(priceAmountMicros, priceCurrencyCode); }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }

        public String getBillingPeriod() { return billingPeriod; }

        public int getBillingCycleCount() { return 0; }

        public int getRecurrenceMode() { return 1; }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String offerToken;
        private final PricingPhase price;

        OneTimePurchaseOfferDetails(String offerToken, PricingPhase price) {
            this.offerToken = offerToken;
            this.price = price;
        }

        public String getFormattedPrice() { return price.getFormattedPrice(); }

        public long getPriceAmountMicros() { return price.getPriceAmountMicros(); }

        public String getPriceCurrencyCode() { return price.getPriceCurrencyCode(); }

        public String getOfferToken() { return offerToken; }
    }
}
