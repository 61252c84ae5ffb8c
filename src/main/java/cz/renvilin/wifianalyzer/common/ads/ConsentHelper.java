/*
 * Wraps the User Messaging Platform consent flow in static state shared across the process.
 * requestConsent refreshes consent info and then, through showConsentForm, shows a form only if
 * ads cannot yet be requested, calling onReady when that path ends. checkConsentSilent refreshes
 * without any form and reports a boolean instead. Both store the fetched ConsentInformation in
 * consentInformation, and each completion callback sets consentResolved; canRequestAds,
 * isConsentUnknown and getConsentResolved read that state later. reset clears the flag and the
 * SDK's stored consent so the flow can run again.
 */
package cz.renvilin.wifianalyzer.common.ads;

import android.app.Activity;
import android.os.Build;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConsentHelper {
    /**
     * Singleton instance. Its instance methods and the static methods read and write the same
     * static fields below.
     */
    public static final ConsentHelper INSTANCE = new ConsentHelper();

    /**
     * Set to true when any consent callback finishes, whether it succeeded or failed. It is false
     * at start and after reset.
     */
    private static boolean consentResolved;
    /**
     * Last ConsentInformation fetched by requestConsent or checkConsentSilent. It stays null until
     * one of them runs.
     */
    public static ConsentInformation consentInformation;
    private static boolean emulatorMode;

    private ConsentHelper() {
    }

    public final void requestConsent(final Activity activity, final Function0<Unit> onReady) {
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation = consentInfo;
        // With no consent information nothing is requested. The early return means onReady is not
        // called and consentResolved stays false.
        if (consentInfo == null) return;

        ConsentRequestParameters consentRequestParams = new ConsentRequestParameters.Builder().build();
        // This method never calls onReady itself; onReady is reached only through the success or
        // failure callback.
        consentInfo.requestConsentInfoUpdate(activity, consentRequestParams,
                () -> showConsentForm(activity, onReady), err -> onConsentRequested(onReady, err));
    }
    public static final void checkConsentSilent(Activity activity, Function1<? super Boolean, Unit> onReady) {
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation = consentInfo;
        ConsentRequestParameters consentRequestParams = new ConsentRequestParameters.Builder().build();
        // An update error does not stop the flow. The error callback still reports a boolean,
        // judged from the consent status instead of canRequestAds.
        consentInfo.requestConsentInfoUpdate(activity, consentRequestParams,
                () -> onSilentConsentReady(onReady, consentInfo), err -> onSilentConsentStatus(consentInfo, onReady, err));
    }

    /**
     * The public static methods here only forward to private implementations, and the lambdas
     * above call these public entry points.
     */
    public static final void onSilentConsentStatus(ConsentInformation infoCons, final Function1<? super Boolean, Unit> onReady, FormError form) {
        onSilentStatusCallback(infoCons, onReady, form);
    }

    private static final void onSilentStatusCallback(ConsentInformation infoCons, final Function1<? super Boolean, Unit> onReady, FormError form) {
        consentResolved = true;
        // Only a status of NOT_REQUIRED or OBTAINED gives true.
        int status = infoCons.getConsentStatus();
        onReady.invoke(status == ConsentInformation.ConsentStatus.NOT_REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED);
    }

    public static final void onSilentConsentReady(Function1<? super Boolean, Unit> onReady, ConsentInformation infoCons) {
        onSilentReadyCallback(onReady, infoCons);
    }

    private static final void onSilentReadyCallback(final Function1<? super Boolean, Unit> onReady, ConsentInformation infoCons) {
        consentResolved = true;
        // On the success path, the answer is the SDK's canRequestAds value as it stands right
        // after the update.
        boolean canRequestAds = infoCons.canRequestAds();
        onReady.invoke(canRequestAds);
    }

    public static final void onConsentRequested(Function0<Unit> onReady, FormError form) {
        onConsentRequestedInternal(onReady, form);
    }

    /**
     * The FormError is ignored, so a failed consent update still lets the caller continue exactly
     * as a finished form would.
     */
    private static final void onConsentRequestedInternal(final Function0<Unit> onReady, FormError form) {
        consentResolved = true;
        onReady.invoke();
    }

    public static final void showConsentForm(final Activity activity, final Function0<Unit> onDismissed) {
        showConsentFormInternal(activity, onDismissed);
    }

    private static final void showConsentFormInternal(final Activity activity, final Function0<Unit> onDismissed) {
        // Reads a fresh ConsentInformation from UserMessagingPlatform instead of using the stored
        // field.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            // Ads can already be requested, so no form is shown
            onConsentFormDismissed(onDismissed, null);
            return;
        }
        // The SDK shows the form only when it judges consent to be required. Its dismissal
        // callback ends the flow whether or not it reports an error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, err -> onConsentFormDismissed(onDismissed, err));
    }

    public static final void onConsentFormDismissed(Function0<Unit> onReady, FormError form) {
        onConsentFormDismissedInternal(onReady, form);
    }

    private static final void onConsentFormDismissedInternal(final Function0<Unit> onReady, FormError form) {
        consentResolved = true;
        onReady.invoke();
    }

    /**
     * True only after a callback path above has completed and before any later reset.
     */
    public final boolean getConsentResolved() {
        return consentResolved;
    }

    public final ConsentInformation getConsentInformation() {
        return consentInformation;
    }

    /**
     * Apart from the emulatorMode flag, this returns false before any request has stored
     * information; otherwise it returns the SDK's own answer.
     */
    public static final boolean canRequestAds() {
        if (emulatorMode) return true;
        ConsentInformation info = consentInformation;
        if (info == null) {
            return false;
        }
        return info.canRequestAds();
    }

    /**
     * Missing information counts as unknown, so this returns true before the first request.
     */
    public static final boolean isConsentUnknown() {
        ConsentInformation info = consentInformation;
        if (info == null) {
            return true;
        }
        return info.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN;
    }

    private final boolean isEmulator() {
        String fp = Build.FINGERPRINT;
        if (fp.startsWith("generic") || fp.startsWith("unknown") || fp.contains("emulator")) {
            return true;
        }
        String model = Build.MODEL;
        if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK") || model.contains("sdk_gphone")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")) {
            return true;
        }
        String hw = Build.HARDWARE;
        if (hw.contains("goldfish") || hw.contains("ranchu")) {
            return true;
        }
        String brand = Build.BRAND;
        if (brand.startsWith("generic")) {
            return true;
        }
        String product = Build.PRODUCT;
        return product.contains("sdk") || product.contains("emulator");
    }

    /**
     * The flag is cleared first, then the SDK's stored consent, if any. The consentInformation
     * reference itself is kept, so canRequestAds and isConsentUnknown keep reading that same
     * object.
     */
    public final void reset() {
        consentResolved = false;
        ConsentInformation info = consentInformation;
        if (info != null) {
            info.reset();
        }
    }
}
