/*
 * Sets up the Mobile Ads SDK and one interstitial ad for an activity, and starts loading it from
 * the constructor. The constructor registers test device ids globally, creates the interstitial
 * with the ad unit id from string resources, and starts the first load. interstitialshow posts the
 * display to the handler's thread. It shows the ad only when the user has not purchased and a load
 * has finished.
 */
package ads;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;

import java.util.ArrayList;
import java.util.List;

public class AdmobAds {
    private PublisherInterstitialAd mPublisherInterstitialAd = null;

    private App app;
    /**
     * A Handler built with no Looper binds to the constructing thread, so this object must be
     * created on a thread with a Looper, usually the main thread.
     */
    private Handler handler = new Handler();
    List<String> testDevices;

    public AdmobAds(Activity activity) {
        testDevices = new ArrayList<>();
        testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDevices.add("4427f38c-2f74-4b96-af8a-f404b7e2e94e");


        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Test device ids set here apply to every request the SDK makes, apart from the
        // per-request ids added in interstitialLoad.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // The ad unit id has to be set before the first loadAd call just below.
        mPublisherInterstitialAd = new PublisherInterstitialAd(activity);
        mPublisherInterstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        interstitialLoad();
    }

    /**
     * Builds a new request on each call and starts an asynchronous load; isLoaded stays false
     * until that load completes.
     */
    public void interstitialLoad() {
        if (mPublisherInterstitialAd != null) {
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            builder.addTestDevice("649C5DA48DFB0B8AF2C20E102B2B53AF");
            builder.addTestDevice("BE0C774CC2D604EA3F0BAC89AA918E9E");
            builder.addTestDevice("4D2FA4FA118BF22042995000B5B57EB2");
            builder.addTestDevice("4427f38c-2f74-4b96-af8a-f404b7e2e94e");
            builder.addTestDevice("4427f38c-2f74-4b96-af8a-f404b7e2e94e");
            builder.addTestDevice("19AF03E2A795DCD1DFE709C901D32C62");
            builder.addTestDevice("04BABF13131B62F3101029B3D6C10A1A");
            mPublisherInterstitialAd.loadAd(builder.build());
        }
    }

    public void bannerhide() {

    }

    public void bannershow() {
    }

    /**
     * For purchasing users nothing is posted; if no ad has loaded yet, the posted task does
     * nothing rather than waiting.
     */
    public void interstitialshow(App app) {

        if (!app.user.getIsPurchase()) {
            // Posting lets callers on any thread trigger the show, which then runs on the
            // handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPublisherInterstitialAd != null && mPublisherInterstitialAd.isLoaded())
                        mPublisherInterstitialAd.show();
                }
            });
        }
    }


}
