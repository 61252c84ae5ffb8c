/*
 * Shared View click listener for MainActivity. The action code fixed at construction selects which
 * static MainActivity handler runs, and the activity and clicked view are forwarded unchanged.
 */
package cz.renvilin.wifianalyzer;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MenuItemClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map to the fallback banner, onBand24Clicked, onBand5Clicked and
        // onBand6Clicked. Any other code, including a negative one, opens the drawer.
        switch (action) {
            case 0:
                MainActivity.onFallbackBannerClicked(activity, view);
                return;
            case 1:
                MainActivity.onBand24Clicked(activity, view);
                return;
            case 2:
                MainActivity.onBand5Clicked(activity, view);
                return;
            case 3:
                MainActivity.onBand6Clicked(activity, view);
                return;
            default:
                MainActivity.openDrawer(activity, view);
                return;
        }
    }
}
