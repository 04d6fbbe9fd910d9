package listeners

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.fragments.TopUpHistoryFragment
import app.fragments.TransactionHistoryLoader
import kotlinx.coroutines.launch

/**
 * The search field of the top-up history (kind 1): on the keyboard's search action, hides the
 * keyboard and pages the history again for the typed text.
 */
class EditorActionListener(private val kind: Int, private val fragment: TopUpHistoryFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(textView.windowToken, 0)
            val query = textView.text.toString().trim()
            fragment.viewLifecycleOwner.lifecycleScope.launch { TransactionHistoryLoader(fragment, query).load() }
        }
        return false
    }
}
