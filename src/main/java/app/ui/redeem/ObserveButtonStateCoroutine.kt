package app.ui.redeem

import androidx.core.content.ContextCompat
import com.mirara.R

class ObserveButtonStateCoroutine(private val dialog: RedeemMinutesDialog) {
    /**
     * Suspends for as long as emailValid keeps emitting, so callers should launch it in its own
     * coroutine. Every emission sets both the enabled state and the colour.
     */
    suspend operator fun invoke() {
        // Enables the button and switches the text colour to match its state
        dialog.startupViewModel.emailValid.collect { emailValid ->
            dialog.binding!!.button.isEnabled = emailValid
            if (emailValid) dialog.binding!!.textView.setTextColor(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.black
                )
            )
            else dialog.binding!!.textView.setTextColor(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.colorGrey
                )
            )
        }
    }
}
