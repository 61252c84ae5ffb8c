/*
 * Repeats MainActivity.refreshInfoTimer about once a second on the UI thread. Each run hands the
 * refresh to runOnUiThread and then posts itself again with a one-second delay.
 */
package cz.renvilin.wifianalyzer;

import android.os.Handler;

public class RunPeriodic implements Runnable {

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object.
     */
    private final Handler mHandler = new Handler();
    private MainActivity mInstance;

    public RunPeriodic(MainActivity act) {
        mInstance = act;
    }

    public void run() {
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mInstance.refreshInfoTimer();
                } catch (Exception e) {
                }
            }
        });
        // Posts itself again after every run, so once started the loop goes on until this object
        // is removed from the handler.
        mHandler.postDelayed(this, 1000); // 1 second per refresh
    }

}
