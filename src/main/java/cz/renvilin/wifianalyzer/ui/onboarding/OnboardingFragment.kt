package cz.renvilin.wifianalyzer.ui.onboarding

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.common.ads.ConsentHelper
import cz.renvilin.wifianalyzer.databinding.FragmentOnboardingBinding
import cz.renvilin.wifianalyzer.ui.pro.ProActivity

/**
 * Start screen: the consent step, then the location step. With the location permission granted and
 * location on, the user goes on to the overview.
 */
class OnboardingFragment : Fragment() {

    private val mainActivity get() = requireActivity() as MainActivity
    private var _binding: FragmentOnboardingBinding? = null
    private val binding get() = _binding!!

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        binding.cardDenied.visibility = if (granted) View.GONE else View.VISIBLE
        if (granted) checkLocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnConsent.setOnClickListener { requestConsent() }
        // Opens the consent form again after consent was declined.
        binding.textLink.setOnClickListener { ConsentHelper.showConsentForm(mainActivity) { onConsentDone() } }
        binding.btnAllowLocation.setOnClickListener { permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
        binding.btnOpenSettings.setOnClickListener { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        binding.btnBuyPro.setOnClickListener { openPro() }
        binding.btnBuyProOnboarding.setOnClickListener { openPro() }
        if (ConsentHelper.INSTANCE.consentResolved && ConsentHelper.canRequestAds()) showLocationStep() else showConsentStep()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the system's location settings
        if (binding.stepLocation.visibility == View.VISIBLE && mainActivity.hasPermission()) checkLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun requestConsent() {
        binding.consentLoading.visibility = View.VISIBLE
        binding.btnConsent.isEnabled = false
        ConsentHelper.INSTANCE.requestConsent(mainActivity) { mainActivity.runOnUiThread { onConsentDone() } }
    }

    private fun onConsentDone() {
        val b = _binding ?: return
        b.consentLoading.visibility = View.GONE
        b.btnConsent.isEnabled = true
        if (ConsentHelper.canRequestAds()) {
            mainActivity.loadAdsAfterConsent()
            showLocationStep()
        } else {
            b.cardConsentDeclined.visibility = View.VISIBLE
        }
    }

    private fun showConsentStep() {
        binding.stepConsent.visibility = View.VISIBLE
        binding.stepLocation.visibility = View.GONE
        binding.textStep.text = getString(R.string.onboarding_step, 1, 2)
    }

    private fun showLocationStep() {
        binding.stepConsent.visibility = View.GONE
        binding.stepLocation.visibility = View.VISIBLE
        binding.textStep.text = getString(R.string.onboarding_step, 2, 2)
        if (mainActivity.hasPermission()) checkLocation()
    }

    private fun checkLocation() {
        if (mainActivity.isLocationEnabled()) {
            // The activity may have moved on already, as it does at start when both are given.
            if (findNavController().currentDestination?.id == R.id.nav_onboarding) {
                findNavController().navigate(R.id.action_onboarding_to_main)
            }
        } else {
            binding.cardLocationWarning.visibility = View.VISIBLE
        }
    }

    private fun openPro() {
        startActivity(Intent(requireContext(), ProActivity::class.java))
    }
}
