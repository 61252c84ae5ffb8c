/*
 * Binds the feedback layout under a ScrollView root: two EditText inputs, a CheckBox, a
 * MaterialButton, a status TextView and the LinearLayout feedbackForm. inflate builds the tree and
 * hands it to bind, which checks the six ids in name order. bind then either builds the binding
 * through the private constructor or throws, so each public field is non-null once an instance
 * exists.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class FragmentFeedbackBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText feedbackEmailInput;

    @NonNull
    public final LinearLayout feedbackForm;

    @NonNull
    public final CheckBox feedbackIncludeWifi;

    @NonNull
    public final MaterialButton feedbackSendBtn;

    @NonNull
    public final TextView feedbackStatus;

    @NonNull
    public final EditText feedbackTextInput;

    /**
     * Reached only from bind, after all six lookups have returned views.
     */
    private FragmentFeedbackBinding(@NonNull ScrollView rootView,
            @NonNull EditText feedbackEmailInput, @NonNull LinearLayout feedbackForm,
            @NonNull CheckBox feedbackIncludeWifi, @NonNull MaterialButton feedbackSendBtn,
            @NonNull TextView feedbackStatus, @NonNull EditText feedbackTextInput) {
        this.rootView = rootView;
        this.feedbackEmailInput = feedbackEmailInput;
        this.feedbackForm = feedbackForm;
        this.feedbackIncludeWifi = feedbackIncludeWifi;
        this.feedbackSendBtn = feedbackSendBtn;
        this.feedbackStatus = feedbackStatus;
        this.feedbackTextInput = feedbackTextInput;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; parent only supplies layout parameters, and the
        // addView below attaches when asked.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.feedback_email_input;
            EditText feedbackEmailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (feedbackEmailInput == null) {
                break missingId;
            }

            id = R.id.feedback_form;
            // feedbackForm is a container, but it is looked up from rootView and null-checked like
            // every other view.
            LinearLayout feedbackForm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (feedbackForm == null) {
                break missingId;
            }

            id = R.id.feedback_include_wifi;
            CheckBox feedbackIncludeWifi = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (feedbackIncludeWifi == null) {
                break missingId;
            }

            id = R.id.feedback_send_btn;
            MaterialButton feedbackSendBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (feedbackSendBtn == null) {
                break missingId;
            }

            id = R.id.feedback_status;
            TextView feedbackStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackStatus == null) {
                break missingId;
            }

            id = R.id.feedback_text_input;
            EditText feedbackTextInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (feedbackTextInput == null) {
                break missingId;
            }

            // Casting rootView to ScrollView makes bind reject a root of any other class with
            // ClassCastException.
            return new FragmentFeedbackBinding((ScrollView) rootView, feedbackEmailInput,
                    feedbackForm, feedbackIncludeWifi, feedbackSendBtn, feedbackStatus,
                    feedbackTextInput);
        }
        // Example: with feedback_send_btn missing, the three earlier lookups pass, id is
        // R.id.feedback_send_btn at the break, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
