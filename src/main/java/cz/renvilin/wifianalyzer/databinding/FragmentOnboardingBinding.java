/*
 * Binds the onboarding layout under a ScrollView root: five MaterialButtons, three
 * MaterialCardViews, three LinearLayouts and two TextViews. inflate feeds bind, which looks up the
 * thirteen ids one after another in name order. Only when every one is found does it call the
 * private constructor; otherwise it throws with the name of the first missing id. Each instance
 * therefore holds thirteen non-null views, and since every field is final that set cannot change
 * after bind.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import cz.renvilin.wifianalyzer.R;

/**
 * Obsahuje dva hlavní kroky (souhlas a oprávnění polohy) + pomocné CardView bloky.
 */
public final class FragmentOnboardingBinding {
    /**
     * Private and typed as ScrollView; getRoot is the only way to reach it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnAllowLocation;

    @NonNull
    public final MaterialButton btnBuyPro;

    @NonNull
    public final MaterialButton btnBuyProOnboarding;

    @NonNull
    public final MaterialButton btnConsent;

    @NonNull
    public final MaterialButton btnOpenSettings;

    @NonNull
    public final MaterialCardView cardConsentDeclined;

    @NonNull
    public final MaterialCardView cardDenied;

    @NonNull
    public final MaterialCardView cardLocationWarning;

    @NonNull
    public final LinearLayout consentLoading;

    @NonNull
    public final LinearLayout stepConsent;

    @NonNull
    public final LinearLayout stepLocation;

    @NonNull
    public final TextView textLink;

    @NonNull
    public final TextView textStep;

    /**
     * Private, so instances come only from bind, where each argument has passed its null check.
     */
    private FragmentOnboardingBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btnAllowLocation,
            @NonNull MaterialButton btnBuyPro,
            @NonNull MaterialButton btnBuyProOnboarding,
            @NonNull MaterialButton btnConsent,
            @NonNull MaterialButton btnOpenSettings,
            @NonNull MaterialCardView cardConsentDeclined,
            @NonNull MaterialCardView cardDenied,
            @NonNull MaterialCardView cardLocationWarning,
            @NonNull LinearLayout consentLoading,
            @NonNull LinearLayout stepConsent,
            @NonNull LinearLayout stepLocation,
            @NonNull TextView textLink,
            @NonNull TextView textStep) {
        this.rootView = rootView;
        this.btnAllowLocation = btnAllowLocation;
        this.btnBuyPro = btnBuyPro;
        this.btnBuyProOnboarding = btnBuyProOnboarding;
        this.btnConsent = btnConsent;
        this.btnOpenSettings = btnOpenSettings;
        this.cardConsentDeclined = cardConsentDeclined;
        this.cardDenied = cardDenied;
        this.cardLocationWarning = cardLocationWarning;
        this.consentLoading = consentLoading;
        this.stepConsent = stepConsent;
        this.stepLocation = stepLocation;
        this.textLink = textLink;
        this.textStep = textStep;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attachToParent false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; parent, when given, only supplies layout
        // parameters, and the addView below attaches.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that after a break it names the failing view.
        int id;
        // The labelled block lets a single break from any of the thirteen checks skip straight to
        // the exception.
        missingId: {
            id = R.id.btn_allow_location;
            MaterialButton btnAllowLocation = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAllowLocation == null) {
                break missingId;
            }

            id = R.id.btn_buy_pro;
            MaterialButton btnBuyPro = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBuyPro == null) {
                break missingId;
            }

            id = R.id.btn_buy_pro_onboarding;
            // btn_buy_pro and btn_buy_pro_onboarding are separate ids, so both must be present in
            // the layout; a view with one does not satisfy the other.
            MaterialButton btnBuyProOnboarding = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBuyProOnboarding == null) {
                break missingId;
            }

            id = R.id.btn_consent;
            MaterialButton btnConsent = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConsent == null) {
                break missingId;
            }

            id = R.id.btn_open_settings;
            MaterialButton btnOpenSettings = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnOpenSettings == null) {
                break missingId;
            }

            id = R.id.card_consent_declined;
            MaterialCardView cardConsentDeclined =
                    (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardConsentDeclined == null) {
                break missingId;
            }

            id = R.id.card_denied;
            MaterialCardView cardDenied = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardDenied == null) {
                break missingId;
            }

            id = R.id.card_location_warning;
            MaterialCardView cardLocationWarning =
                    (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardLocationWarning == null) {
                break missingId;
            }

            id = R.id.consent_loading;
            LinearLayout consentLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (consentLoading == null) {
                break missingId;
            }

            id = R.id.step_consent;
            LinearLayout stepConsent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (stepConsent == null) {
                break missingId;
            }

            id = R.id.step_location;
            LinearLayout stepLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (stepLocation == null) {
                break missingId;
            }

            id = R.id.text_link;
            TextView textLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLink == null) {
                break missingId;
            }

            id = R.id.text_step;
            TextView textStep = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textStep == null) {
                break missingId;
            }

            // rootView must be a ScrollView; any other root class makes this cast throw.
            return new FragmentOnboardingBinding((ScrollView) rootView, btnAllowLocation,
                    btnBuyPro, btnBuyProOnboarding, btnConsent, btnOpenSettings,
                    cardConsentDeclined, cardDenied, cardLocationWarning, consentLoading,
                    stepConsent, stepLocation, textLink, textStep);
        }
        // Example: if card_denied is absent, the first six lookups pass, id is R.id.card_denied at
        // the break, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
