/*
 * Inflates the help layout and hooks its two buttons to static handlers that act on the navigation
 * controller found from this fragment; back goes up one destination and feedback follows the
 * help-to-feedback action.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.settings;

import androidx.navigation.fragment.NavHostFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.heatmap.R;

/**
 * Help screen with a back button and a button that opens feedback.
 */
public final class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        ImageButton btnBack = view.findViewById(R.id.btnBack);
        // The lambdas capture this fragment and pass it, with the clicked view, to static handlers
        // that ignore the view.
        btnBack.setOnClickListener(v -> onBackClick(this, v));

        MaterialButton btnFeedback = view.findViewById(R.id.btnFeedback);
        btnFeedback.setOnClickListener(v -> onFeedbackClick(this, v));

        return view;
    }

    private static final void onBackClick(HelpFragment helpFragment, View view) {
        NavHostFragment.findNavController(helpFragment).navigateUp();
    }

    private static final void onFeedbackClick(HelpFragment helpFragment, View view) {
        // Null arguments and null navigation options mean the action's own defaults apply.
        NavHostFragment.findNavController(helpFragment).navigate(R.id.action_help_to_feedback, null, null);
    }
}
