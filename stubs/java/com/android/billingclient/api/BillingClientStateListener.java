// Stand-in for Play Billing's BillingClientStateListener (works only with Google Play services).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
