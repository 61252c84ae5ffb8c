/*
 * Routes a click on the meter-test screen to one of two static MeterTestActivity handlers, chosen
 * by the index fixed at construction: 0 goes to the back handler and any other value to the start
 * handler.
 */
package cz.renvilin.wifianalyzer.metertest.ui;

import android.view.View;

public final class MeterTestClickListener implements View.OnClickListener {
   public final int index;
   public final MeterTestActivity activity;


    public MeterTestClickListener(MeterTestActivity activity, int index) {
        this.index = index;
        this.activity = activity;

    }

   @Override
   public final void onClick(View view) {
       switch (this.index) {
           case 0: {
               MeterTestActivity.onBackButtonClick(this.activity, view);
               break;
           }
           default: {
               MeterTestActivity.onStartButtonClick(this.activity, view);
               break;
           }
       }
   }
}
