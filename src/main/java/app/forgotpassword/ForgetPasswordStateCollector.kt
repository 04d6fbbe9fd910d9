package app.forgotpassword

import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity
import kotlinx.coroutines.CoroutineScope

class ForgetPasswordStateCollector(private val activity: ForgetPasswordActivity) : suspend (CoroutineScope) -> Unit {

    /** Run as the block of the launch that the screen starts. */
    override suspend fun invoke(scope: CoroutineScope) = collectPasswordLength()

    /**
     * Suspends for as long as the flow keeps emitting, and forwards every value to the button.
     */
    suspend fun collectPasswordLength() {
        activity.getViewModel().passwordLengthValid.collect(
            ButtonStateCollector(
                activity
            )
        )
    }

}
