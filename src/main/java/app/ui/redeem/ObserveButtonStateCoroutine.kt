/*
 * Keeps the redeem dialog's send button and email text colour in step with the view model's
 * emailValid stream, reacting to every value it emits while the calling coroutine runs.
 */
package app.ui.redeem

import androidx.core.content.ContextCompat
import com.mirara.R
import kotlinx.coroutines.CoroutineScope

class ObserveButtonStateCoroutine(private val dialog: RedeemMinutesDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Enables the button and switches the text colour to match its state
        dialog.startupViewModel.emailValid.collect { emailValid ->
            dialog.binding!!.sendRedeemEmailButton.isEnabled = emailValid
            // A valid address is drawn in black and an invalid one in grey; each binding!! throws
            // if the dialog's binding is null when a value arrives.
            if (emailValid) dialog.binding!!.editTextEmail.setTextColor(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.black
                )
            )
            else dialog.binding!!.editTextEmail.setTextColor(
                ContextCompat.getColor(
                    dialog.requireContext(),
                    R.color.colorGrey
                )
            )
        }
    }
}
