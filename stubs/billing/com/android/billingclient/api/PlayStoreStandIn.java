// Stand-in for the Play Store behind Play Billing: a catalogue and the purchases it issued, in memory.
// Unpaid by default: a purchase flow ends USER_CANCELED unless a test calls approveNextPurchase().
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreStandIn {
    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    private static final Map<String, JSONObject> issued = new LinkedHashMap<>();
    private static boolean approveNext;

    private PlayStoreStandIn() {}

    /** Test hook: puts a product in the store (basePlanId names the plan of a subscription). */
    public static synchronized void addProduct(String productId, String productType, String basePlanId,
                                               long priceAmountMicros, String currencyCode) {
        String period = BillingClient.ProductType.SUBS.equals(productType) ? "P1M" : null;
        catalogue.put(productType + ":" + productId,
            new ProductDetails(productId, productType, basePlanId, period, priceAmountMicros, currencyCode));
    }

    /** Test hook: the next purchase flow ends with a purchase instead of USER_CANCELED. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    /** Test hook: a purchase the user already owns (not yet acknowledged), as if bought earlier. */
    public static synchronized Purchase addPurchase(String productId, String productType, String obfuscatedAccountId,
                                                    String packageName, long purchaseTime) {
        return toPurchase(issue(productId, productType, obfuscatedAccountId, packageName, purchaseTime));
    }

    /** The JSON of a purchase this store issued under the token and still holds, else null. */
    public static synchronized String issuedPurchase(String purchaseToken) {
        JSONObject json = issued.get(purchaseToken);
        return json == null ? null : json.toString();
    }

    public static synchronized void reset() {
        catalogue.clear();
        issued.clear();
        approveNext = false;
    }

    static synchronized List<ProductDetails> details(List<QueryProductDetailsParams.Product> products) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : products) {
            ProductDetails d = catalogue.get(p.productType + ":" + p.productId);
            if (d != null) found.add(d);
        }
        return found;
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (JSONObject json : issued.values()) {
            if (productType.equals(json.optString("type")) && !json.optBoolean("consumed")) found.add(toPurchase(json));
        }
        return found;
    }

    /** Ends a purchase flow: the purchase if a test approved it, else null (the user cancelled). */
    static synchronized Purchase completeFlow(BillingFlowParams params, String packageName) {
        if (!approveNext) return null;
        approveNext = false;
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (params.subscriptionUpdateParams != null && params.subscriptionUpdateParams.oldPurchaseToken != null) {
            issued.remove(params.subscriptionUpdateParams.oldPurchaseToken);
        }
        return toPurchase(issue(details.getProductId(), details.getProductType(), params.obfuscatedAccountId,
            packageName, System.currentTimeMillis()));
    }

    static synchronized boolean acknowledge(String token) {
        JSONObject json = issued.get(token);
        if (json == null) return false;
        put(json, "acknowledged", true);
        return true;
    }

    // Only one-time products are consumed; a consumed product can be bought again. The store still
    // answers for it (issuedPurchase), as Play answers a server that checks a consumed purchase.
    static synchronized boolean consume(String token) {
        JSONObject json = issued.get(token);
        if (json == null || !BillingClient.ProductType.INAPP.equals(json.optString("type")) || json.optBoolean("consumed")) return false;
        put(json, "consumed", true);
        return true;
    }

    private static JSONObject issue(String productId, String type, String accountId, String packageName, long time) {
        String token = "standin-" + UUID.randomUUID();
        JSONObject json = new JSONObject();
        put(json, "orderId", "GPA.standin-" + (issued.size() + 1));
        put(json, "packageName", packageName);
        put(json, "productId", productId);
        put(json, "productIds", new JSONArray().put(productId));
        put(json, "type", type);
        put(json, "purchaseTime", time);
        put(json, "purchaseState", 0);
        put(json, "purchaseToken", token);
        put(json, "quantity", 1);
        put(json, "autoRenewing", BillingClient.ProductType.SUBS.equals(type));
        put(json, "acknowledged", false);
        if (accountId != null) put(json, "obfuscatedAccountId", accountId);
        issued.put(token, json);
        return json;
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
