/*
 * Wraps a Play Billing client to sell one in-app product and to record, in the app's user
 * preferences, whether it has been bought. initialize must run first, because every other method
 * calls the billingClient it builds. buy fetches the product's details and opens the purchase
 * screen. Results come back to onPurchasesUpdated, since this object is the client's purchase
 * listener; a purchased result sets and saves the user's flag and acknowledges each unacknowledged
 * purchase. checkInapp sets the same flag from purchases the store already holds, and
 * consumePurchase consumes a token, with onConsumeResponse only logging the outcome.
 */
package iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.veltafen.fengshuicompass.App;

import java.util.ArrayList;
import java.util.List;

public class MyBillingImpl implements PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Null until initialize runs; checkInapp, buy, consumePurchase and the acknowledge step all
     * call through it.
     */
    private BillingClient billingClient;
    /**
     * Static and overwritten for each purchase checkInapp reads, so after a query it holds the
     * token of the last purchase in the returned list, whatever that purchase's state.
     */
    public static String PurchaseToken;
    /**
     * Used to build the billing client and to reach the application object whose user record
     * stores the purchase flag.
     */
    private Context ctx;

    public MyBillingImpl(Context ctx) {
        this.ctx = ctx;
    }

    public void initialize() {
        // enablePendingPurchases lets purchases arrive in a pending state, which is why later code
        // checks for PURCHASED before granting anything; setListener(this) routes purchase results
        // to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(ctx).enablePendingPurchases().setListener(this).build();
        // The connection is set up asynchronously and the setup result is only logged, so callers
        // are not told when the client is ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                Log.v("MyDebug", "onBillingSetupFinished:" + billingResult.getDebugMessage() + "\t" + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void checkInapp() {
        // Asks for purchases of type inapp; the answer arrives in the listener below.
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                Log.v("MyDebug", "onQueryPurchasesResponse");
                // A null or empty list leaves the stored flag untouched, so this query never
                // clears it.
                if (purchases != null && purchases.size() > 0) {
                    boolean purchased = false;
                    for (Purchase p : purchases) {
                        PurchaseToken = p.getPurchaseToken();
                        Log.v("MyDebug", "getPurchaseToken:" + p.getPurchaseToken());
                        // Only PURCHASED counts; a pending purchase still updates PurchaseToken
                        // but does not set the flag. For example, one pending and one purchased
                        // item give purchased = true.
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchased = true;
                        }
                    }

                    if (purchased) {
                        // The cast assumes the application object is of type App, which holds the
                        // user record.
                        App app = (App)ctx.getApplicationContext();
                        app.user.setIsPurchase(true);
                        // setIsPurchase changes only the in-memory value; saveInfoPurchase writes
                        // it to preferences.
                        app.user.saveInfoPurchase();
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> purchases) {
        Log.v("MyDebug", "onPurchasesUpdated:" + billingResult.getDebugMessage() + "\t" + billingResult.getResponseCode() + "\t" + (purchases != null ? purchases.size() : "null"));
        if (purchases != null && purchases.size() > 0) {

            // First pass: one purchased item is enough to set and save the flag, so the loop stops
            // at the first one.
            for (Purchase p : purchases) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    App app = (App)ctx.getApplicationContext();
                    app.user.setIsPurchase(true);
                    app.user.saveInfoPurchase();
                    break;
                }
            }

            // Second pass acknowledges each purchased item not yet acknowledged; pending items are
            // skipped here.
            for (Purchase p : purchases) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !p.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(p.getPurchaseToken())
                                    .build();
                    // The result of each acknowledgement is only logged.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.v("MyDebug", "onAcknowledgePurchaseResponse: " + billingResult.getDebugMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * Consuming a token lets the same in-app product be bought again; the outcome goes to
     * onConsumeResponse because this object is the listener.
     */
    public void consumePurchase(String purchaseToken) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(consumeParams, this);
    }

    @Override
    public void onConsumeResponse(final BillingResult billingResult, final String purchaseToken) {
        Log.v("MyDebug", "onConsumeResponse:" + billingResult.getDebugMessage() + "\t" + billingResult.getResponseCode() + "\t" + purchaseToken);
    }

    /**
     * Looks up the single product ID as an in-app type and opens the purchase screen on act; the
     * purchase result reaches onPurchasesUpdated, not this method.
     */
    public void buy(Activity act) {
        List<String> skuList = new ArrayList<> ();
        skuList.add("com.veltafen.purchase9119");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        Log.v("MyDebug", "onSkuDetailsResponse:" + billingResult.getDebugMessage() + "\t" + billingResult.getResponseCode() + "\t" + skuDetailsList.size());
                        // One billing flow is launched per returned details entry; an empty list
                        // launches none.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.v("MyDebug", "skuDetails:" + skuDetails);
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            billingClient.launchBillingFlow(act, billingFlowParams);
                        }
                    }
                });
    }
}
