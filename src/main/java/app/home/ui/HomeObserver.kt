/*
 * Routes LiveData values to a HomeFragment, choosing the action by the kind number given at
 * construction rather than by the value's type. Kind 0 stores a call history and requests audio
 * permissions, kind 1 opens the filter screen for a rate's country, kind 2 fills the home lists
 * from a bundles Resource, and kind 3 handles a bundle activation result. Any other kind only
 * shows error toasts. The observer reads and writes fragment state (rootView, adapters, isLoaded,
 * selectedCallHistory) and the app container's isMinuteRedeemed flag, and that flag decides
 * whether kind 2 makes the fragment observe recent call history.
 */
package app.home.ui

import android.Manifest
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.karumi.dexter.Dexter
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.models.datamodels.bundle.response.UserBundle
import com.mirara.models.datamodels.bundle.response.UserBundleResponse.Bundles
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.ui.activities.filter.FilterActivity
import com.mirara.ui.activities.recharge.RechargeActivity
import com.mirara.ui.fragments.home.HomeFragment
import app.network2.Resource
import app.network2.ResourceStatus as Status

/**
 * The kind must match what the observed LiveData emits, because each branch casts o without a
 * check; a mismatched kind throws a ClassCastException.
 */
class HomeObserver(
    val fragment: HomeFragment,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        //this carries out a different action depending on the type of LiveData
        when (kind) {
            0 -> {
                // A null history is ignored; otherwise it is stored on the fragment before the
                // permission check, which reports back to the fragment as its listener.
                val recentCallHistory = o as CallHistory?
                if (recentCallHistory != null) {
                    fragment.selectedCallHistory = recentCallHistory
                    val permissions = listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    Dexter.withContext(fragment.requireContext())
                        .withPermissions(permissions)
                        .withListener(fragment)
                        .check()
                }
            }
            1 -> {
                val rate = o as Bundles.RatesClass
                val intent = Intent(fragment.requireContext(), FilterActivity::class.java)
                // The country must be non-null because shortName is read with !!, while code is
                // read null-safely, so it may be passed as null.
                intent.putExtra("countryShortName", rate.country!!.shortName)
                intent.putExtra("country_code", rate.country?.code)
                intent.putExtra("fromRateActivity", false)
                fragment.startActivity(intent)
            }
            2 -> {
                // A LOADING status does nothing, and a SUCCESS data value is expected to be a
                // Bundles.
                val it = o as Resource<*>
                when (it.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        if (it.data != null) {
                            try {
                                // A null isMinuteRedeemed throws on !! before either assignment
                                // completes, so the exception is only logged, and isLoaded and the
                                // container flag keep their earlier values.
                                fragment.isLoaded = (it.data as Bundles).isMinuteRedeemed!!
                                MiraRa.ContextHelper.getAppContainer().isMinuteRedeemed = (it.data as Bundles).isMinuteRedeemed!!
                            } catch (e: Exception) {
                                Log.d(fragment.TAG, "getUserBundles: ")
                            }
                            // Top bundles and activated bundles share one title and one
                            // RecyclerView, and the activated block runs second and wins. For
                            // example, with 2 top bundles and 1 activated bundle, the screen shows
                            // "Activated Bundles" with the activated adapter.
                            if (!(it.data as Bundles).topBundles.isNullOrEmpty()) {
                                fragment.rootView!!.findViewById<TextView>(R.id.textViewGenericOne).text = "Top Bundles"
                                fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericOne).visibility = View.VISIBLE
                                fragment.rootView!!.findViewById<View>(R.id.emptyStateActivatedBundleLayout).visibility = View.GONE
                                val topBundle = (it.data as Bundles).topBundles
                                fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericOne).adapter = fragment.topBundlesAdapter
                                fragment.topBundlesAdapter.setTopDestinationsList(topBundle as java.util.ArrayList<Bundles.TopBundles>)
                            }
                            if (!(it.data as Bundles).activatedBundles.isNullOrEmpty()) {
                                fragment.rootView!!.findViewById<TextView>(R.id.textViewGenericOne).text = "Activated Bundles"
                                fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericOne).visibility = View.VISIBLE
                                fragment.rootView!!.findViewById<View>(R.id.emptyStateActivatedBundleLayout).visibility = View.GONE
                                fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericOne).adapter = fragment.activatedBundlesAdapter
                                val userBundles = (it.data as Bundles).activatedBundles
                                fragment.activatedBundlesAdapter.setActiveBundleList(userBundles as java.util.ArrayList<UserBundle>)
                            }
                            // This reads the container flag set just above; if that set failed,
                            // the container's earlier value decides. While minutes are not
                            // redeemed, non-empty top rates fill the second card; otherwise the
                            // fragment is asked to observe recent call history instead.
                            if (!MiraRa.ContextHelper.getAppContainer().isMinuteRedeemed) {
                                if (!(it.data as Bundles).rates.isNullOrEmpty()) {
                                    fragment.rootView!!.findViewById<TextView>(R.id.textViewGenericTwo).text = "Top Rates"
                                    fragment.rootView!!.findViewById<MaterialCardView>(R.id.recentCallCardView).visibility = View.VISIBLE
                                    fragment.rootView!!.findViewById<View>(R.id.emptyStateRecentCallLayout).visibility = View.GONE
                                    fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericTwo).adapter = fragment.topDestinationRatesAdapter
                                    val destinationRatesList = (it.data as Bundles).rates
                                    fragment.topDestinationRatesAdapter.setTopDestinationsRatesList(destinationRatesList as java.util.ArrayList<Bundles.RatesClass>)
                                }
                            } else {
                                fragment.observeRecentCallHistory()
                            }
                            try {
                                // A positive freeMinutes, for example 30, is both shown and passed
                                // to handleNewAccount. A null freeMinutes throws on !!, which
                                // skips the rest of this block, and the exception is only logged.
                                if ((it.data as Bundles).freeMinutes!! > 0) {
                                    fragment.showFreeMinutes((it.data as Bundles).freeMinutes!!)
                                    fragment.handleNewAccount((it.data as Bundles).freeMinutes!!)
                                }
                                if (!(it.data as Bundles).isMinuteRedeemed!!) {
                                    if ((it.data as Bundles).balance == "0.0") { }
                                }
                            } catch (e: Exception) {
                                Log.d(fragment.TAG, "getUserBundles: ")
                            }
                        } else {
                            // Null data hides the first list with INVISIBLE, so it keeps its
                            // layout space, and shows the empty-state layout with its message.
                            fragment.rootView!!.findViewById<RecyclerView>(R.id.recyclerViewGenericOne).visibility = View.INVISIBLE
                            fragment.rootView!!.findViewById<View>(R.id.emptyStateActivatedBundleLayout).visibility = View.VISIBLE
                            fragment.rootView!!.findViewById<View>(R.id.emptyStateActivatedBundleLayout).findViewById<TextView>(R.id.textViewEmptyStateMessage).text = "No activated bundle found"
                        }
                    }
                    Status.ERROR -> {
                        // Calling toString on a null message makes the toast show the text "null".
                        Toast.makeText(fragment.requireContext(), it.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            3 -> {
                val it = o as Resource<*>
                when (it.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        // On success, the bundles are reloaded through the fragment before the
                        // confirmation toast appears.
                        fragment.fetchActiveBundles()
                        Toast.makeText(fragment.requireContext(), "Bundle has been activated", Toast.LENGTH_SHORT).show()
                    }
                    Status.ERROR -> {
                        // Only the exact message "Insufficient Balance" opens the recharge screen,
                        // started from the fragment's context with no options bundle; the message
                        // is toasted for every error.
                        if (it.message == "Insufficient Balance") {
                            val context = fragment.requireContext()
                            val intent = Intent(context, RechargeActivity::class.java)
                            context.startActivity(intent, null)
                        }
                        Toast.makeText(fragment.requireContext(), it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Any other kind is treated as a Resource, and its only visible effect is a toast
                // on error.
                val it = o as Resource<*>
                when (it.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {}
                    Status.ERROR -> Toast.makeText(fragment.requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
