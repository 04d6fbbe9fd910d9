package app.home.ui

import android.text.Editable
import android.text.TextWatcher
import com.mirara.ui.fragments.home.HomeFragment
import kotlin.jvm.internal.Ref

/**
 * The e-mail prompt's field: the typed address, trimmed, goes into the holder the proceed button
 * reads and into the view model whose emailValid enables the button.
 */
class EmailTextWatcher(private val email: Ref.ObjectRef<String>, private val fragment: HomeFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        email.element = s.toString().trim()
        fragment.startupViewModel.email.value = email.element
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
