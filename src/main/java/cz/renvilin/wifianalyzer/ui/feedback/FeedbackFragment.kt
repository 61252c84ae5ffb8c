package cz.renvilin.wifianalyzer.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import cz.renvilin.wifianalyzer.MainActivity
import cz.renvilin.wifianalyzer.R
import cz.renvilin.wifianalyzer.data.wifi.FeedbackSender

class FeedbackFragment : Fragment() {

    // The heat map hosts this screen too; only the main activity has the scanner and the signing hash.
    private val mainActivity get() = activity as? MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)

        val etMessage = view.findViewById<EditText>(R.id.etFeedbackMessage)
        val etEmail = view.findViewById<EditText>(R.id.etFeedbackEmail)
        val cbIncludeNetworks = view.findViewById<CheckBox>(R.id.cbFeedbackIncludeNetworks)
        val btnSend = view.findViewById<MaterialButton>(R.id.btnSendFeedback)
        val form = view.findViewById<LinearLayout>(R.id.feedbackForm)
        val txtThanks = view.findViewById<TextView>(R.id.txtFeedbackSuccess)

        btnSend.setOnClickListener {
            val message = etMessage.text.toString().trim()
            val email = etEmail.text.toString().trim()
            // Messages shorter than 10 characters after trimming get an inline error and nothing
            // is sent. The email may be left blank.
            if (message.length < 10) {
                etMessage.error = getString(R.string.feedback_message_short)
                return@setOnClickListener
            }

            // Swaps the form for a status line that shows the sending text until the callback
            // replaces it.
            form.visibility = View.GONE
            txtThanks.visibility = View.VISIBLE
            txtThanks.text = getString(R.string.feedback_sending)

            // A null list sends no networks. Otherwise the scanner's current snapshot is sent.
            val networks = if (cbIncludeNetworks.isChecked) {
                mainActivity?.wifiScanner?.networks?.value
            } else null

            // Thanks when the server took it; otherwise the failure is shown and the form comes back
            // for another try. The update is posted to the main thread and skipped once the
            // fragment has no activity.
            FeedbackSender.send(message, email, networks, mainActivity?.getAppSignedHash() ?: 0) { sent ->
                activity?.runOnUiThread {
                    txtThanks.text = getString(if (sent) R.string.feedback_thanks else R.string.feedback_failed)
                    if (!sent) form.visibility = View.VISIBLE
                }
            }
        }

        return view
    }
}
