/*
 * Collects the startup view model's emailValid flow for as long as collect() stays suspended: each
 * true value enables the button and turns the text black, and each false value disables the button
 * and turns the text grey.
 */
package app.home.ui

import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.mirara.R
import com.mirara.ui.fragments.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

class EmailDialogCollector(val fragment: HomeFragment, val button: MaterialButton, val text: EditText) {

    suspend fun collect() {
        // Keeps the dialog's button and text colour in step with the view model's flag.
        fragment.startupViewModel.emailValid.collect(EmailStateCollector(button, text, fragment))
    }

    /**
     * The generic value is cast to Boolean, so every emission must be a Boolean; after the cast,
     * Kotlin's smart cast lets the next line test the value directly.
     */
    class EmailStateCollector<T>(val button: MaterialButton, val text: EditText, val fragment: HomeFragment) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            button.isEnabled = (value as Boolean)
            if (value) text.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black)) else text.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorGrey))
        }
    }
}
