// Stand-in for the Mobile Ads SDK's InitializationStatus (works only with Google Play services).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
