// Stand-in for Play Billing's PurchasesUpdatedListener (works only with Google Play services).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
