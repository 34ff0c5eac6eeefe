// Stand-in for Play Billing: listener of the SDK, same name and method.
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult result);
}
