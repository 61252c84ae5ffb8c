// Stand-in for the consent SDK (see ConsentInformation): one consent state per process, no form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    /** The status that the next consent update yields; tests may set another. */
    public static int updateStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    private static final ConsentInformation INFO = new ConsentInformation() {
        private int status = ConsentStatus.UNKNOWN;

        @Override public int getConsentStatus() { return status; }

        @Override public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            status = updateStatus;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override public void reset() { status = ConsentStatus.UNKNOWN; }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    /** No form can be shown here: the listener is told at once that it was dismissed. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
