package cz.renvilin.wifianalyzer.common.ads;

import B.i;

import D.b_2;

import E2.d_2;
import E2.e_2;

import R.g_2;

import R1.C_2;
import R1.D_2;
import R1.P_2;
import R1.U_2;
import R1.W_2;
import R1.a0_2;
import R1.c_2;
import R1.k_2;
import R1.m_2;

import android.app.Activity;
import android.os.Build;

import consentcallbacks.ConsentFormDismissedCallback;
import consentcallbacks.ConsentUpdateFailureCallback;
import consentcallbacks.ConsentUpdateSuccessCallback;
import consentcallbacks.SilentConsentCallback;

import h3.a_2;
import h3.l_2;

import i3.h_2;

import j1.o_2;

import java.util.concurrent.Executor;

import p3.f_2;
import p3.n_2;

/**
 * Consent state lives in static fields. Every caller shares one resolved flag and one
 * consent-information object, and each later request overwrites that object.
 */
public final class ConsentHelper {
    public static final ConsentHelper INSTANCE = new ConsentHelper();

    private static boolean consentResolved;
    private static d_2 consentInformation;
    private static boolean emulatorMode;

    private ConsentHelper() {
    }

    public final void requestConsent(final Activity activity, final a_2 onReady) {
        h_2.e(activity, "activity");
        h_2.e(onReady, "onReady");
        W_2 consentInfo = (W_2) ((P_2) c_2.c(activity).p).a();
        // This is stored before the null check, so a null result also replaces any earlier object,
        // and canRequestAds then returns false.
        consentInformation = consentInfo;
        // On null this returns without ever calling onReady.
        if (consentInfo == null) return;

        C1.i consentRequestParams = new C1.i();
        ConsentUpdateSuccessCallback callback = new ConsentUpdateSuccessCallback(activity, onReady);
        ConsentUpdateFailureCallback silentCallback = new ConsentUpdateFailureCallback(onReady);

        // f is set under the lock on d, the same lock reset uses to set it back to false. This
        // happens before the update task is queued.
        synchronized (consentInfo.d) {
            consentInfo.f = true;
        }
        consentInfo.h = consentRequestParams;
        c_2 helper2 = consentInfo.b;
        helper2.getClass();
        Runnable consentTask = new a0_2(helper2, activity, consentRequestParams, callback, silentCallback, 0);
        Executor executor = (Executor) helper2.l;
        // The update runs on the helper's executor. This method never calls onReady itself;
        // onReady is reached only through the success or failure callback.
        executor.execute(consentTask);
    }
    /**
     * This follows the same flow as requestConsent, but the outcome reaches onReady as a boolean.
     */
    public final void checkConsentSilent(Activity activity, l_2 onReady) {
        h_2.e(activity, "activity");
        h_2.e(onReady, "onReady");
        W_2 consentInfo = (W_2) ((P_2) c_2.c(activity).p).a();
        consentInformation = consentInfo;
        C1.i consentRequestParams = new C1.i();
        SilentConsentCallback callback = new SilentConsentCallback(onReady, consentInfo);
        SilentConsentCallback silentCallback = new SilentConsentCallback(consentInfo, onReady);
        synchronized (consentInfo.d) {
            consentInfo.f = true;
        }
        consentInfo.h = consentRequestParams;
        c_2 helper2 = consentInfo.b;
        helper2.getClass();
        Runnable consentTask = new a0_2(helper2, activity, consentRequestParams, callback, silentCallback, 0);
        Executor executor = (Executor) helper2.l;
        executor.execute(consentTask);
    }

    public static final void onSilentConsentStatus(d_2 infoCons, final l_2 onReady, e_2 form) {
        onSilentStatusCallback(infoCons, onReady, form);
    }

    private static final void onSilentStatusCallback(d_2 infoCons, final l_2 onReady, e_2 form) {
        // The flag is set before onReady runs, so code inside onReady already sees
        // getConsentResolved() as true.
        consentResolved = true;
        W_2 infoCons2 = (W_2) infoCons;
        // Only a stored status of 1 or 3 gives true. When b() is false the status counts as 0, so
        // the result is false.
        int status = !infoCons2.b() ? 0 : infoCons2.a.b.getInt("consent_status", 0);
        onReady.d(status == 1 || status == 3);
    }

    public static final void onSilentConsentReady(l_2 onReady, d_2 infoCons) {
        onSilentReadyCallback(onReady, infoCons);
    }

    private static final void onSilentReadyCallback(final l_2 onReady, d_2 infoCons) {
        consentResolved = true;
        boolean canRequestAds = ((W_2) infoCons).a();
        onReady.d(canRequestAds);
    }

    public static final void onConsentRequested(a_2 onReady, e_2 form) {
        onConsentRequestedInternal(onReady, form);
    }

    private static final void onConsentRequestedInternal(final a_2 onReady, e_2 form) {
        consentResolved = true;
        onReady.a();
    }

    public static final void showConsentForm(final Activity activity, final a_2 onDismissed) {
        showConsentFormInternal(activity, onDismissed);
    }

    private static final void showConsentFormInternal(final Activity activity, final a_2 onDismissed) {
        final ConsentFormDismissedCallback callback = new ConsentFormDismissedCallback(onDismissed);

        if (((W_2) ((P_2) c_2.c(activity).p).a()).a()) {
            // Ads can already be requested, so no form is shown
            callback.a(null);
            return;
        }

        m_2 formLoader = (m_2) ((P_2) c_2.c(activity).n).a();
        C_2.a();
        i onFormLoaded = new i(activity, 14, callback);
        b_2 onFormLoadFailed = new b_2(21, callback);
        formLoader.getClass();
        C_2.a();
        R1.n_2 form = (R1.n_2) formLoader.c.get();
        if (form == null) {
            // The failure callback gets a U_2 built from 3 and this message, and nothing further
            // is loaded.
            onFormLoadFailed.k(new U_2(3, "No available form can be built.").a());
            return;
        }
        R1.b_2 component = (R1.b_2) formLoader.a.a();
        component.getClass();
        c_2 graph = component.j;
        g_2 graphFactory = (g_2) graph.k;
        P_2 lazyProvider = P_2.b(new b_2(23, graphFactory));
        g_2 formFactory = new g_2(form);
        b_2 delegateFactory = new b_2(24, false);
        g_2 sharedFactory = (g_2) graph.k;
        P_2 graphProviderO = (P_2) graph.o;
        R1.f_2 graphFactoryQ = (R1.f_2) graph.q;
        P_2 graphProviderL = (P_2) graph.l;
        // delegateFactory is passed into innerFactory before it has a target. It gets one only
        // after formProvider, which contains it, has been built.
        o_2 innerFactory = new o_2(sharedFactory, lazyProvider, graphProviderO, graphFactoryQ, delegateFactory, graphProviderL, 3);
        i innerWrapper = new i(lazyProvider, 15, innerFactory);
        P_2 graphProviderM = (P_2) graph.m;
        P_2 formProvider = P_2.b(new o_2(sharedFactory, graphProviderM, lazyProvider, graphProviderL, formFactory, innerWrapper, 2));
        // Binding is allowed only once. If k already holds a provider, this throws
        // IllegalStateException instead of replacing it.
        if ((P_2) delegateFactory.k != null) {
            throw new IllegalStateException();
        }
        delegateFactory.k = formProvider;
        ((k_2) delegateFactory.a()).b(onFormLoaded, onFormLoadFailed);
    }

    public static final void onConsentFormDismissed(a_2 onReady, e_2 form) {
        onConsentFormDismissedInternal(onReady, form);
    }

    private static final void onConsentFormDismissedInternal(final a_2 onReady, e_2 form) {
        consentResolved = true;
        onReady.a();
    }

    public final boolean getConsentResolved() {
        return consentResolved;
    }

    public final d_2 getConsentInformation() {
        return consentInformation;
    }

    /**
     * Apart from emulatorMode, this returns false until requestConsent or checkConsentSilent has
     * stored a consent object.
     */
    public final boolean canRequestAds() {
        if (emulatorMode) return true;
        d_2 info = consentInformation;
        if (info == null) {
            return false;
        }
        return ((W_2)info).a();
    }

    /**
     * With no consent object yet, the state counts as unknown. Otherwise only a stored status of 0
     * counts, and an unavailable status also reads as 0.
     */
    public final boolean isConsentUnknown() {
        d_2 info = consentInformation;
        if (info == null) {
            return true;
        }
        W_2 consentInfo = (W_2) info;
        int status = !consentInfo.b() ? 0 : consentInfo.a.b.getInt("consent_status", 0);
        return status == 0;
    }

    /**
     * A match in any one build field is enough. Checks stop at the first hit.
     */
    private final boolean isEmulator() {
        String fp = Build.FINGERPRINT;
        h_2.d(fp, "FINGERPRINT");
        if (n_2.J0(fp, "generic") || n_2.J0(fp, "unknown") || f_2.K0(fp, "emulator")) {
            return true;
        }
        String model = Build.MODEL;
        h_2.d(model, "MODEL");
        if (f_2.K0(model, "google_sdk") || f_2.K0(model, "Emulator") || f_2.K0(model, "Android SDK") || f_2.K0(model, "sdk_gphone")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        h_2.d(manufacturer, "MANUFACTURER");
        if (f_2.K0(manufacturer, "Genymotion")) {
            return true;
        }
        String hw = Build.HARDWARE;
        h_2.d(hw, "HARDWARE");
        if (f_2.K0(hw, "goldfish") || f_2.K0(hw, "ranchu")) {
            return true;
        }
        String brand = Build.BRAND;
        h_2.d(brand, "BRAND");
        if (n_2.J0(brand, "generic")) {
            return true;
        }
        String product = Build.PRODUCT;
        h_2.d(product, "PRODUCT");
        return f_2.K0(product, "sdk") || f_2.K0(product, "emulator");
    }

    /**
     * This clears the stored answer but keeps consentInformation. isConsentUnknown then returns
     * true, because consent_status is gone and reads as 0.
     */
    public final void reset() {
        consentResolved = false;
        d_2 info = consentInformation;
        if (info != null) {
            W_2 consentInfo = (W_2)info;
            consentInfo.c.c.set(null);
            R1.g_2 prefs = consentInfo.a;
            D_2.d(prefs.a, prefs.c);
            prefs.c.clear();
            // commit writes synchronously, so these keys are removed before f is cleared and
            // before reset returns.
            prefs.b.edit().remove("stored_info").remove("consent_status").remove("consent_type").remove("privacy_options_requirement_status").remove("is_pub_misconfigured").remove("written_values").commit();
            synchronized (consentInfo.d) {
                consentInfo.f = false;
            }
        }
    }
}
