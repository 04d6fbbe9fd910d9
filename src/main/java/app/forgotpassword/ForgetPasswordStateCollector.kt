package app.forgotpassword

import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity

class ForgetPasswordStateCollector(private val activity: ForgetPasswordActivity) {

    /**
     * Suspends for as long as the flow keeps emitting, and forwards every value to the button.
     */
    suspend fun collectPasswordLength() {
        activity.viewModel.passwordLengthFlow.collect(
            ButtonStateCollector(
                activity
            )
        )
    }

}
