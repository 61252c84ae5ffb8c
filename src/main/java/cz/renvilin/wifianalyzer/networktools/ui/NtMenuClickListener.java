package cz.renvilin.wifianalyzer.networktools.ui;

import android.view.View;

/**
 * Routes a click to one of eight NtMenuFragment navigation handlers, passing on the fragment and
 * the clicked view.
 */
public final class NtMenuClickListener implements View.OnClickListener {

    public final NtMenuFragment fragment;
    public final int navOptionIndex;

    public NtMenuClickListener(NtMenuFragment fragment, int navOptionIndex) {
        this.fragment = fragment;
        this.navOptionIndex = navOptionIndex;
    }

    @Override
    public void onClick(View v) {
        // Indexes 0 to 6 map one to one. Any other value, negative ones included, falls through to
        // option 7.
        switch (navOptionIndex) {
            case 0: NtMenuFragment.onOption0Click(fragment, v); break;
            case 1: NtMenuFragment.onOption1Click(fragment, v); break;
            case 2: NtMenuFragment.onOption2Click(fragment, v); break;
            case 3: NtMenuFragment.onOption3Click(fragment, v); break;
            case 4: NtMenuFragment.onOption4Click(fragment, v); break;
            case 5: NtMenuFragment.onOption5Click(fragment, v); break;
            case 6: NtMenuFragment.onOption6Click(fragment, v); break;
            default: NtMenuFragment.onOption7Click(fragment, v); break;
        }
    }
}
