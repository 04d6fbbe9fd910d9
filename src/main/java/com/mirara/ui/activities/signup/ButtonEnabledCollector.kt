/*
 * Receives Boolean values from a flow and sets the sign-up button's enabled state in
 * SignUpActivity's layout to each one.
 */
package com.mirara.ui.activities.signup

import com.google.android.material.button.MaterialButton
import com.mirara.R
import kotlinx.coroutines.flow.FlowCollector

class ButtonEnabledCollector(private val activity: SignUpActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.findViewById<MaterialButton>(R.id.btnSignUp).isEnabled = value
    }
}
