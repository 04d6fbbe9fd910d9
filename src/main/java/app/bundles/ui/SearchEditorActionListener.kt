/*
 * Handles the keyboard's editor action on a search field, with `type` choosing the owner: 0 casts
 * the owner to BundleActivity, and any other value casts it to BundleHistoryFragment. On the
 * search action both branches hide the soft keyboard. The fragment branch also reads the trimmed
 * history search text, launches BundleHistoryCoroutine with it and clears the field. Every path
 * returns false, so the action is never marked as consumed.
 */
package app.bundles.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.fragments.BundleHistoryCoroutine
import app.fragments.BundleHistoryFragment
import com.mirara.R
import com.mirara.ui.activities.bundles.BundleActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The owner must match `type`, or the `as` cast in the chosen branch throws ClassCastException.
 */
class SearchEditorActionListener(private val type: Int, private val owner: Any) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        return when(type) {
            0 -> {
                val activity = owner as BundleActivity
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(textView.windowToken, 0)
                }
                false
            }
            else -> {
                val fragment = owner as BundleHistoryFragment
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(textView.windowToken, 0)
                    // The text is copied into a String here, so clearing the field below does not
                    // change the query handed to the coroutine.
                    val query = fragment.rootView!!.findViewById<EditText>(R.id.editText_history_search).text.toString().trim()

                                        // The fragment's view lifecycle scope ties the search work
                                        // to the view and cancels it when that view is destroyed.
                                        fragment.viewLifecycleOwner.lifecycleScope.launch { BundleHistoryCoroutine(fragment, query)() }
                    fragment.rootView!!.findViewById<EditText>(R.id.editText_history_search).text.clear()
                }
                false
            }
        }
    }
}
