package cz.renvilin.wifianalyzer;

public final class MainActivityResultHandler {
    public final int action;
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onResult(h1.a_2 result) {
        // Action 0 sends the result to onAdsAfterConsentReady, and every other action value sends
        // it to onBannerAdReady.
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
