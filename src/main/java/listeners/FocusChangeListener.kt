package listeners

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The number field of the call screen (kind 0) and of the dialer (kind 1): the screen's own
 * keypad types into it, so the system keyboard is hidden when it takes the focus.
 */
class FocusChangeListener(private val activity: Activity, val kind: Int = 0) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
