// Stand-in for Play Billing's ConsumeResponseListener (works only with Google Play services).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
