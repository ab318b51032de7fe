// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (works only with Google Play services).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
