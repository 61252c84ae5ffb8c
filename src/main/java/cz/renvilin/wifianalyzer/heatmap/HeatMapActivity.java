package cz.renvilin.wifianalyzer.heatmap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cz.renvilin.wifianalyzer.databinding.HmActivityBinding;

/**
 * Hosts the heat-map screens: the project list and the settings tab.
 */
public class HeatMapActivity extends AppCompatActivity {
    private HmActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HmActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
