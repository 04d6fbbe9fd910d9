package passwordscreen

import com.google.android.material.button.MaterialButton
import com.mirara.R
import com.mirara.ui.activities.signup.CreatePasswordActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The create-password screen's launch block: Proceed is enabled while the confirmation matches the
 * password. It suspends for as long as the screen's view model lives.
 */
class CreatePasswordCoroutine(private val activity: CreatePasswordActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startupViewModel.isSubmitConfirmPasswordEnable.collect { matches ->
            (activity.findCachedViewById(R.id.btnProceed) as MaterialButton).isEnabled = matches
        }
    }
}
