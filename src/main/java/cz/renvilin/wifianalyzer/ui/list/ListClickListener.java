/*
 * Routes a view click to one of two static ListFragment handlers, picked by the id fixed at
 * construction, passing along the fragment it was built with and the clicked view.
 */
package cz.renvilin.wifianalyzer.ui.list;

import android.view.View;

public final class ListClickListener implements View.OnClickListener {
    // elementId: 0=onSortClick, otherwise onFilterClick
    public final int elementId;
    public final ListFragment fragment;

    public ListClickListener(ListFragment fragment, int elementId) {
        this.elementId = elementId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (elementId) {
            case 0 -> ListFragment.onSortClick(fragment, view);
            default -> ListFragment.onFilterClick(fragment, view);
        }
    }
}
