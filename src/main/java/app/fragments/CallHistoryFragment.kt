/*
 * Shows the call history list with an empty state and a search box. onCreateView inflates the
 * layout, wires the adapter, then collects the repository's call history flow and switches between
 * list and empty state on each emission. Text changes are sent to the startup view model's filter,
 * whose filtered live data and the adapter's selected contact are observed through callback
 * objects. onDestroyView detaches the adapter and drops the root view.
 */
package app.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bundles.ui.ResultObserver
import com.mirara.R
import com.mirara.models.adapter.CallHistoryAdapter
import com.mirara.models.adapter.ObserverCallback
import com.mirara.ui.activities.call.CallActivityViewModel
import com.mirara.ui.activities.signup.StartupViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallHistoryFragment : HiltBundleDetailFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    private var root: View? = null
    private val tag = "MoreFragment"
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var historyAdapter: CallHistoryAdapter

    /**
     * viewModels() scopes both models to this fragment, not to the hosting activity.
     */
    private val activityViewModel: CallActivityViewModel by viewModels()
    private val startupViewModel: StartupViewModel by viewModels()

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_history, container, false)

        val recyclerView = root!!.findViewById<RecyclerView>(R.id.recyclerView_contacts_history)
        historyAdapter = CallHistoryAdapter(requireContext(), recyclerView, activityViewModel)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        historyAdapter.setRecyclerView(recyclerView)
        recyclerView.adapter = historyAdapter
        // Launched in the view lifecycle's scope so the collection is cancelled along with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val callHistory = activityViewModel.repository.getCallHistory()
            callHistory.collect { list ->
                if (!list.isNullOrEmpty()) {
                    Log.d(tag, "onCreateView: Called")
                    root!!.findViewById<View>(R.id.emptyStateLayout).visibility = View.GONE
                    root!!.findViewById<EditText>(R.id.editText_history_search).visibility = View.VISIBLE
                    root!!.findViewById<RecyclerView>(R.id.recyclerView_contacts_history).visibility = View.VISIBLE
                    // The emitted list must really be an ArrayList at runtime, or this cast
                    // throws.
                    val contactsList = list as ArrayList
                    historyAdapter.setContactsList(contactsList)
                } else {
                    root!!.findViewById<View>(R.id.emptyStateLayout).visibility = View.VISIBLE
                    root!!.findViewById<EditText>(R.id.editText_history_search).visibility = View.GONE
                    root!!.findViewById<RecyclerView>(R.id.recyclerView_contacts_history).visibility = View.GONE
                }
            }
        }
        // Observers are bound to viewLifecycleOwner so they are removed when the view is
        // destroyed.
        historyAdapter.selectedContact.observe(viewLifecycleOwner, ResultObserver(7, this))
        startupViewModel.callHistoryListLiveData.observe(viewLifecycleOwner, ObserverCallback(8, this))

        val editText = (root!!.findViewById<EditText>(R.id.editText_history_search) as EditText)
        editText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every keystroke re-filters, including an edit that leaves the field
                        // empty.
                        if (s != null) {
                            startupViewModel.callHistoryFiltered(s.toString())
                        }
                    }
                })
        return root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter lets the RecyclerView drop its reference to it before the view
        // reference is released.
        root!!.findViewById<RecyclerView>(R.id.recyclerView_contacts_history).adapter = null
        root = null // Clean up variable
    }
    }
