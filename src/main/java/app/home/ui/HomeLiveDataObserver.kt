/*
 * One LiveData observer whose `type` picks the branch: 0 renders recent call history and may raise
 * an email prompt, 1 asks to confirm a bundle purchase, and any other value shows the credit
 * balance. Values arrive as Any? and are cast per branch. It reads and writes HomeFragment state:
 * rootView, historyAdapter, isPaused and redeemCode.
 */
package app.home.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bundles.ui.BundleClickListener
import app.network2.Resource
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.adapter.ActionClickListener
import com.mirara.models.datamodels.bundle.response.UserBundleResponse
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.ui.fragments.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Locale
import preferences.AppPreferences

/**
 * Each instance must observe LiveData whose value matches its `type`, since a mismatched value
 * fails its cast.
 */
class HomeLiveDataObserver(private val fragment: HomeFragment, private val type: Int): Observer<Any?> {
    override fun onChanged(obj: Any?) {
        @Suppress("UNCHECKED_CAST")
        when(type) {
            0 -> {
                val resource = obj as Resource<ArrayList<CallHistory>>
                // A null list and an empty list both lead to the empty-state branch.
                when(resource.data == null || resource.data!!.isEmpty()) {
                    false -> {
                        fragment.rootView!!
                            .findViewById<TextView>(R.id.textViewGenericTwo).text = "Recent Calls"
                        fragment.rootView!!
                            .findViewById<MaterialCardView>(R.id.recentCallCardView).visibility = View.VISIBLE
                        fragment.rootView!!
                            .findViewById<View>(R.id.emptyStateRecentCallLayout).visibility = View.GONE
                        // A GridLayoutManager with a span count of 1 lays the calls out as a
                        // single column.
                        fragment.rootView!!
                            .findViewById<RecyclerView>(R.id.recyclerViewGenericTwo)
                            .layoutManager = GridLayoutManager(fragment.requireContext(), 1)
                        fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericTwo).adapter = fragment.historyAdapter
                        fragment.historyAdapter.setContactsList(resource.data as ArrayList<CallHistory>)
                        // getInstance is called before AppPreferences.sharedPreferences is read,
                        // the same order used in the balance fallback below.
                        AppPreferences.getInstance(fragment.requireContext())
                        // The prompt opens only when the stored email is empty, with a missing key
                        // read as "", and isPaused is false. Setting isPaused to true below stops
                        // later emissions from reopening it while that flag stays set.
                        if(TextUtils.isEmpty(AppPreferences.sharedPreferences.getString("email_address", "")!!) && !fragment.isPaused) {
                            // redeemCode is rebuilt from the "signupJourney" argument, or an empty
                            // string, and then suffixed. For example, an argument of "A" becomes
                            // "A-> Email Popup Showed".
                            fragment.redeemCode = fragment.arguments?.getString("signupJourney") ?: ""
                            fragment.redeemCode += "-> Email Popup Showed"
                            // The same holder object is passed to both EmailTextWatcher and
                            // ActionClickListener, so both work with one shared `element`.
                            val email = Ref.ObjectRef<String>()
                            email.element = ""
                            val emailDialog = Dialog(fragment.requireContext())
                            emailDialog.setContentView(R.layout.email_dialog_layout)
                            // With cancelable off, the back key and outside taps do not dismiss
                            // the dialog.
                            emailDialog.setCancelable(false)
                            emailDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            emailDialog.show()
                            val emailEditText: EditText = emailDialog.findViewById(R.id.editTextEmail)
                            val proceedButton = emailDialog.findViewById<MaterialButton>(R.id.btnProceedEmail)
                            emailEditText.addTextChangedListener(EmailTextWatcher(email, fragment))
                            proceedButton.setOnClickListener(ActionClickListener(fragment, email, emailDialog, 1))
                                                        // This collector runs in a new Main-dispatcher scope
                                                        // that is not tied to the fragment's lifecycle.
                                                        CoroutineScope(Dispatchers.Main).launch { EmailDialogCollector(fragment, proceedButton, emailEditText).collect() }
                            fragment.isPaused = true
                        }
                    }
                    else -> {
                        // Mirrors the non-empty branch: the empty-state layout gets its message
                        // and becomes visible, and the call card is hidden.
                        fragment.rootView!!
                            .findViewById<View>(R.id.emptyStateRecentCallLayout)
                            .findViewById<TextView>(R.id.textViewEmptyStateMessage).text = "No Phone Call"
                        fragment.rootView!!
                            .findViewById<View>(R.id.emptyStateRecentCallLayout).visibility = View.VISIBLE
                        fragment.rootView!!
                            .findViewById<MaterialCardView>(R.id.recentCallCardView).visibility = View.GONE
                    }
                }
            }
            1 -> {
                val bundles = obj as UserBundleResponse.Bundles.TopBundles
                // Only the Yes button forwards the chosen bundle, to BundleClickListener with type
                // 2. No has no listener, so it only dismisses the non-cancelable dialog.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.purchase_message))
                    .setCancelable(false)
                    .setPositiveButton(fragment.getString(R.string.yes), BundleClickListener(2, bundles, fragment))
                    .setNegativeButton(fragment.getString(R.string.no), null)
                    .create()
                    .show()
            }
            else -> {
                val balance = obj as String?
                try {
                    // Locale.US keeps a dot as the decimal separator, so the formatted text parses
                    // back. For example, "12.34567" becomes "12.346" and then 12.346. An input of
                    // "5" becomes "5.000" and then 5.0, so it is shown as "5.0".
                    val totalBalance = String.format(Locale.US, "%.3f", balance!!.toDouble()).toDouble()
                    fragment.rootView!!
                        .findViewById<TextView>(R.id.textViewCreditAmount).text = "${CommonFunctions.getCurrencySymbol()}$totalBalance"
                }
                catch (exception: java.lang.Exception) {
                    // A null balance, where `!!` throws, or text that does not parse lands here.
                    // The stored balance is then shown without the three-decimal rounding.
                    AppPreferences.getInstance(fragment.requireContext())
                    val totalBalance = AppPreferences.getBalance().toDouble()
                    fragment.rootView!!
                        .findViewById<TextView>(R.id.textViewCreditAmount).text = "${CommonFunctions.getCurrencySymbol()}$totalBalance"
                    Log.e(fragment.TAG, "getTotalBalance: $exception")
                }
            }
        }
    }
}
