/*
 * Callback for ads SDK initialization. A code fixed at construction picks which static
 * MainActivity handler receives the InitializationStatus, so one class serves both call sites.
 */
package cz.renvilin.wifianalyzer;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MainActivityResultHandler implements OnInitializationCompleteListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        onResult(status);
    }

    public final void onResult(InitializationStatus result) {
        // Action 0 goes to onAdsAfterConsentReady. Every other value, not only 1, goes to
        // onBannerAdReady.
        switch (action) {
            case 0:
                MainActivity.onAdsAfterConsentReady(activity, result);
                return;
            default:
                MainActivity.onBannerAdReady(activity, result);
                return;
        }
    }
}
