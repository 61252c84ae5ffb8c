/*
 * Click listener that captures an index, a list, a dialog and the activity when it is built. On
 * each click it passes them, together with the clicked view, to MainActivity.onReviewStarClicked.
 */
package cz.renvilin.wifianalyzer;

import android.app.Dialog;
import android.view.View;

import java.util.List;

public final class DialogButtonListener implements View.OnClickListener {
    public final int index;
    public final List items;
    public final Dialog dialog;
    public final MainActivity activity;

    public DialogButtonListener(List items, Dialog dialog, MainActivity activity, int index) {
        this.index = index;
        this.items = items;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onReviewStarClicked(index, items, dialog, activity, view);
    }
}
