/*
 * Click handler on the bundle screen, with `type` choosing the action. Type 0 swaps the outer
 * layout for the search layout, focuses the contacts search field and asks for the soft keyboard.
 * Any other type falls back to the activity's back handling.
 */
package app.bundles.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirara.R
import com.mirara.ui.activities.bundles.BundleActivity

class SearchToggleClickListener(private val activity: BundleActivity, private val type: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0 -> {
                activity.findViewById<ConstraintLayout>(R.id.outerLayout).visibility = View.GONE
                activity.findViewById<ConstraintLayout>(R.id.searchLayout).visibility = View.VISIBLE
                // Focus is given to the field before the keyboard is requested, so the keyboard
                // request is made for the focused view.
                activity.findViewById<EditText>(R.id.editText_contacts_search).requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT is only a hint to the input method, which may decline to show the
                // keyboard.
                imm.showSoftInput(activity.findViewById<EditText>(R.id.editText_contacts_search), InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
