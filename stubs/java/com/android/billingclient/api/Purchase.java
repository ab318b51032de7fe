// Stand-in for Play Billing's Purchase (works only with Google Play services): an owned item. No code path
// here makes one except a test's own call of Purchase.createForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public final class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    private final String sku, purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    private Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    /** Test hook: a not yet acknowledged purchase (a test's own call; see BillingClient.addOwnedPurchaseForTest). */
    public static Purchase createForTest(String sku, String purchaseToken, int purchaseState) {
        return new Purchase(sku, purchaseToken, purchaseState);
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
