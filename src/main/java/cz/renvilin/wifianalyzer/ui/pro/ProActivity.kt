/*
 * Shows the Pro offer: the back button finishes the activity and the buy button opens a store
 * listing.
 */
package cz.renvilin.wifianalyzer.ui.pro

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import cz.renvilin.wifianalyzer.databinding.ActivityProBinding

/**
 * The Pro offer. Buying opens the app's store listing, as the five-star review does.
 */
class ProActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnBuyPro.setOnClickListener {
            val url = "https://play.google.com/store/apps/details?id=com.example.wifianalyzer"
            try {
                // First asks the store app by its package. If no activity takes that intent, the
                // bare view intent lets any handler open the link, and a second failure is
                // ignored.
                startActivity(Intent(Intent.ACTION_VIEW, url.toUri()).setPackage("com.android.vending"))
            } catch (_: Exception) {
                try { startActivity(Intent(Intent.ACTION_VIEW, url.toUri())) } catch (_: Exception) {}
            }
        }
    }
}
