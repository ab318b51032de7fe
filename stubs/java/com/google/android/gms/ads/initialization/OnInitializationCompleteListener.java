// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (works only with Google Play
// services).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
