/*
 * Enables or disables the forgot-password button from each value a flow emits; a value that is not
 * a Boolean makes the cast throw.
 */
package app.forgotpassword

import com.google.android.material.button.MaterialButton
import com.mirara.R
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity
import kotlinx.coroutines.flow.FlowCollector

class ButtonStateCollector<T>(private val activity: ForgetPasswordActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (activity.findCachedViewById(R.id.btnForgetPassword) as MaterialButton).isEnabled = value as Boolean
    }

}
