/*
 * Shows a vertical list of countries, each row holding a horizontal list of that country's
 * bundles, followed by one footer row with a bundle request button. setCountryBundlesList keeps
 * two copies of the data: a full one and a displayed one that filter rebuilds by country-name
 * substring. A bundle tapped in any nested list is forwarded to the selectedItem LiveData. The
 * footer opens an email chooser whose subject carries the user's stored phone number.
 */
package com.mirara.models.adapter

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse
import preferences.AppPreferences
import java.util.Locale

class TotalBundlesAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows currently shown; filter clears and refills this list, so it can hold fewer entries than
     * the full data.
     */
    private var countryBundlesList = ArrayList<TotalBundlesResponse.CountryBundles>()
    /**
     * Unfiltered copy that filter reads from; only setCountryBundlesList replaces it.
     */
    private var countryBundlesSearchList = ArrayList<TotalBundlesResponse.CountryBundles>()

    /**
     * Emits the bundle tapped in any country row, so one observer covers every nested list.
     */
    var selectedItem: MutableLiveData<TotalBundlesResponse.MobiTalkBundle> = MutableLiveData()

    private val VIEW_TYPE_COUNTRY = 1
    private val VIEW_TYPE_FOOTER = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The footer type is returned only for the last position, so every other position inflates
        // a country row.
        val viewHolder: RecyclerView.ViewHolder = if (viewType == VIEW_TYPE_FOOTER) {
            val view = LayoutInflater.from(context).inflate(R.layout.bundle_request_button_layout, parent, false)
            FooterViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.total_countries_bundle_layout, parent, false)
            CountryViewHolder(view)
        }

        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is FooterViewHolder){
            holder.bundleRequestBtn.visibility = View.VISIBLE
            // The listener is set again on each bind, which replaces the previous one.
            holder.bundleRequestBtn.setOnClickListener { onRequestBundleClick() }

        }else if(holder is CountryViewHolder) {

            // Safe to index because the footer position equals the list size and never reaches
            // this branch.
            val countryBundles = countryBundlesList[position]

            holder.textViewCountryName.text = countryBundles.country

            // Each bind builds a new nested adapter and adds an observer that forwards every
            // selection from it to onBundleClick.
            val singleBundleAdapter = SingleBundleAdapter(context)
            holder.recyclerViewBundles.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.recyclerViewBundles.adapter = singleBundleAdapter
            // A null bundles list is shown as an empty row.
            singleBundleAdapter.setTopDestinationsList(ArrayList(countryBundles.bundles ?: emptyList()))

            singleBundleAdapter.selectedItem.observeForever(Observer {
                onBundleClick(it)
            })
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the bundle request footer
        return countryBundlesList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == countryBundlesList.size) VIEW_TYPE_FOOTER else VIEW_TYPE_COUNTRY
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The !! throws at inflation if the layout lacks this id.
         */
        var textViewCountryName: TextView = itemView.findViewById<TextView>(R.id.textViewCountryName)!!
        var recyclerViewBundles: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerViewBundles)!!
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var bundleRequestBtn: Button = itemView.findViewById<Button>(R.id.btnRequestBundle)!!
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCountryBundlesList(_countryBundlesList: List<TotalBundlesResponse.CountryBundles>) {
        // Both lists get separate copies, so clearing the displayed list in filter leaves the
        // search source intact.
        countryBundlesList = ArrayList(_countryBundlesList)

        countryBundlesSearchList = ArrayList(_countryBundlesList)

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(charText: String) {

        // Both the query and the country names are lowercased with the default locale, so "ger"
        // matches "Germany".
        val text = charText.lowercase(Locale.getDefault())

        countryBundlesList.clear()
        // An empty query restores every row, including rows whose country is null.
        if (text.isEmpty()) {
            countryBundlesList.addAll(countryBundlesSearchList)
        } else {

            for (bundle in countryBundlesSearchList) {
                // Rows with a null country never match a non-empty query.
                if (bundle.country != null) {
                    if (bundle.country!!.lowercase(Locale.getDefault())
                            .contains(text)
                    ) {
                        countryBundlesList.add(bundle)
                    }
                }
            }

        }
        notifyDataSetChanged()
    }

    private fun onBundleClick(mobiTalkBundle: TotalBundlesResponse.MobiTalkBundle) {
        // postValue hands the value to the main thread; if several values are posted before
        // delivery, observers see only the last one.
        selectedItem.postValue(mobiTalkBundle)
    }

    companion object {
        /**
         * Static wrappers let callers outside the adapter trigger the private handlers; the view
         * argument is not used.
         */
        @JvmStatic
        fun onRequestBundleClick(adapter: TotalBundlesAdapter, view: View?) = adapter.onRequestBundleClick()

        @JvmStatic
        fun onBundleClick(adapter: TotalBundlesAdapter, bundle: TotalBundlesResponse.MobiTalkBundle?) = adapter.onBundleClick(bundle!!)
    }

    private fun onRequestBundleClick() {
        val recipients = listOf("support@mail.example").toTypedArray()

        // composeEmail appends the user's phone number to this subject prefix.
        composeEmail(recipients, "MT Mobile Bundle Request From ")
    }

    private fun composeEmail(addresses: Array<String>, What: String) {
        val progressDialog = CommonFunctions.getProgressDialog()

        // The stored phone number is passed through CommonFunctions.decrypt before it goes into
        // the subject.
        val whom = CommonFunctions.decrypt(
            AppPreferences.getInstance(
                context
            ).phoneNumber
        )

        val subject = "$What $whom"
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(
                Intent.EXTRA_TEXT,
                "I need a bundle for the following country:\n\n---------------"
            )
        }
        // Any exception from starting the chooser is only logged, so the tap has no visible effect
        // when it fails.
        try {
            val chooser = Intent.createChooser(intent, "")
            context.startActivity(chooser)
        } catch (e: Exception) {
            Log.e(TAG, "composeEmail: ${e.message}")
        }
    }
}
