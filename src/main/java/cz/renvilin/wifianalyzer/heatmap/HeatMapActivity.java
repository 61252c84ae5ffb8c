/*
 * Builds the survey database, its repository and one Wi-Fi scanner in onCreate and hands them to
 * the hosted screens through getters, so the screens share these instances. Two tab buttons drive
 * the navigation controller, and a destination listener recolours them to match the screen shown.
 * The scanner registers its receiver when built and is released in onDestroy.
 */
package cz.renvilin.wifianalyzer.heatmap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cz.renvilin.wifianalyzer.R;
import cz.renvilin.wifianalyzer.databinding.HmActivityBinding;
import cz.renvilin.wifianalyzer.heatmap.classes.AppDatabase;
import cz.renvilin.wifianalyzer.heatmap.data.HeatMapRepository;
import cz.renvilin.wifianalyzer.heatmap.wifi.WifiScanManager;

/**
 * Hosts the heat-map screens: the project list tab and the settings tab, with the survey database, its repository
 * and the Wi-Fi scans that the screens share.
 */
public class HeatMapActivity extends AppCompatActivity {
    private HmActivityBinding binding;
    private AppDatabase db;
    private HeatMapRepository repository;
    private WifiScanManager wifiScanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HmActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        db = AppDatabase.Companion.getDatabase(this);
        repository = new HeatMapRepository(db);
        wifiScanManager = new WifiScanManager(this);

        // The fragment with id nav_host_fragment must be a NavHostFragment, or this cast throws.
        NavController nav = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        binding.tabProjects.setOnClickListener(v -> {
            // popBackStack returns false when the projects screen is not on the back stack; only
            // then is a new one pushed, so a deep screen unwinds to the existing one instead of
            // stacking another.
            if (!nav.popBackStack(R.id.projectsFragment, false)) nav.navigate(R.id.projectsFragment);
        });
        binding.tabSettings.setOnClickListener(v -> {
            // Navigating only when settings is not already current keeps repeated taps from
            // stacking copies of it.
            if (nav.getCurrentDestination() == null || nav.getCurrentDestination().getId() != R.id.hmSettingsFragment) {
                nav.navigate(R.id.hmSettingsFragment);
            }
        });
        // The tab of the settings screens is highlighted there, the projects tab everywhere else.
        nav.addOnDestinationChangedListener((controller, destination, args) -> {
            int id = destination.getId();
            boolean settings = id == R.id.hmSettingsFragment || id == R.id.helpFragment || id == R.id.hmFeedbackFragment;
            binding.tabSettings.setTextColor(getColor(settings ? R.color.accent_teal : R.color.textSecondary));
            binding.tabProjects.setTextColor(getColor(settings ? R.color.textSecondary : R.color.accent_teal));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the scanner's constructor; each onCreate builds a new
        // scanner, so each must be released here.
        wifiScanManager.unregister();
    }

    public AppDatabase getDb() {
        return db;
    }

    public HeatMapRepository getRepository() {
        return repository;
    }

    public WifiScanManager getWifiScanManager() {
        return wifiScanManager;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /** While a screen works (an export), the tabs do not switch screens. */
    public void setFragmentWorking(boolean working) {
        // Posted to the UI thread so a screen may call this from a background thread.
        runOnUiThread(() -> {
            binding.tabBar.setAlpha(working ? 0.5f : 1f);
            binding.tabProjects.setClickable(!working);
            binding.tabSettings.setClickable(!working);
        });
    }

    public boolean hasPermissions() {
        // Without this permission the scanner catches the refusal and reports an empty list.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** A short vibration when a measurement point is taken. */
    public void doVibrate() {
        // getSystemService may return null and a device may lack a vibrator, so both are checked
        // before the 60 ms pulse.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
