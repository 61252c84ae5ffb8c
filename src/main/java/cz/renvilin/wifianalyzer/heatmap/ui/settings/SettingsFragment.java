/*
 * Builds the settings screen from one layout: shows a version label, links to help and feedback
 * through the navigation controller, and binds a switch and a slider to the private heatmap_prefs
 * store. Each control is first set from its saved value and only then given a listener, and each
 * listener writes its new value back under the same key it was read from.
 */
package cz.renvilin.wifianalyzer.heatmap.ui.settings;

import androidx.navigation.fragment.NavHostFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import cz.renvilin.wifianalyzer.heatmap.R;

/**
 * Settings screen.
 * Heatmap overflow toggle, crosshair size slider and navigation to help and feedback.
 */
public final class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        // Version text
        TextView versionText = root.findViewById(R.id.versionText);
        // The number is a fixed literal appended to the localized label, not read from the
        // installed package.
        versionText.setText(getString(R.string.settings_version) + " v9.06");

        // Navigation options
        View btnHelpAbout = root.findViewById(R.id.btnHelpAbout);
        View btnFeedback = root.findViewById(R.id.btnHelpFeedback);
        btnHelpAbout.setOnClickListener(v -> onHelpAboutClick(this, v));
        btnFeedback.setOnClickListener(v -> onFeedbackClick(this, v));

        // Overflow-glow switch
        SharedPreferences prefs = requireContext().getSharedPreferences("heatmap_prefs", Context.MODE_PRIVATE);
        SwitchMaterial overflowSwitch = root.findViewById(R.id.settingsOverflowSwitch);
        // An absent key reads as false, so the glow starts off when nothing has been saved.
        boolean currentOverflow = prefs.getBoolean("overflow_glow", false);
        overflowSwitch.setChecked(currentOverflow);
        // Attached after setChecked, so restoring the saved state does not fire a redundant write.
        overflowSwitch.setOnCheckedChangeListener((button, isChecked) -> onOverflowGlowChanged(prefs, button, isChecked));

        // Crosshair size slider
        Slider crosshairSlider = root.findViewById(R.id.crosshairSizeSlider);
        TextView crosshairValue = root.findViewById(R.id.crosshairSizeValue);
        // Falls back to 5 when nothing is saved yet.
        int savedCrosshair = prefs.getInt("crosshair_size", 5);
        // The saved value must fit the range and step the layout gives the slider, since Material
        // Slider rejects values outside them.
        crosshairSlider.setValue(savedCrosshair);
        crosshairValue.setText(String.valueOf(savedCrosshair));
        crosshairSlider.addOnChangeListener((slider, value, fromUser) ->
                onCrosshairSizeChanged(crosshairValue, prefs, slider, value, fromUser));

        return root;
    }

    private static final void onCrosshairSizeChanged(TextView textView, SharedPreferences sharedPreferences, Slider slider, float value, boolean fromUser) {
        // Truncates toward zero, e.g. 7.9 becomes 7, so the label and the stored int always match.
        int size = (int) value;
        textView.setText(String.valueOf(size));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putInt("crosshair_size", size).apply();
    }

    private static final void onOverflowGlowChanged(SharedPreferences sharedPreferences, CompoundButton compoundButton, boolean isChecked) {
        sharedPreferences.edit().putBoolean("overflow_glow", isChecked).apply();
    }

    private static final void onHelpAboutClick(SettingsFragment settingsFragment, View view) {
        NavHostFragment.findNavController(settingsFragment).navigate(R.id.action_settings_to_help_about, null, null);
    }

    private static final void onFeedbackClick(SettingsFragment settingsFragment, View view) {
        NavHostFragment.findNavController(settingsFragment).navigate(R.id.action_settings_to_feedback, null, null);
    }
}
