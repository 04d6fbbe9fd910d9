/*
 * Shows per-country calling rates in a RecyclerView, one row per rate with the country name,
 * landline and mobile per-minute prices, and a flag. Tapping a row posts that rate to a LiveData,
 * which observers reach through getSelectedCountry. setCountryRatesList installs the displayed
 * list and snapshots a copy of it. filter then rebuilds the displayed list in place from that
 * copy, keeping rows whose country name contains the query, ignoring case. filter therefore needs
 * setCountryRatesList to have run first, because the copy is only created there.
 */
package com.mirara.models.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.models.datamodels.rates.TotalRates;

import java.util.ArrayList;
import java.util.Locale;

public final class CountryRatesAdapter extends RecyclerView.Adapter<CountryRatesAdapter.ViewHolder> {
    /**
     * The list the rows are drawn from. After setCountryRatesList this is the caller's own list
     * object, so filter clears and refills that same object.
     */
    private ArrayList<TotalRates.Rates.SubRatesClass> countryRatesList;
    /**
     * Snapshot of the full list taken in setCountryRatesList. filter reads it but never changes
     * it, and it stays null until that call.
     */
    private ArrayList<TotalRates.Rates.SubRatesClass> countryRatesSearchList;
    /**
     * Receives the rate of each tapped row. postValue delivers only the latest value when several
     * taps arrive before dispatch.
     */
    private MutableLiveData<TotalRates.Rates.SubRatesClass> selectedCountry;
    private Context context;
    private String TAG = "CountryRatesAdapter";

    /** A row's tap: posts the rate held in the ref. */
    public static void onCountryRateClick(CountryRatesAdapter adapter, kotlin.jvm.internal.Ref.ObjectRef rate, View view) {
        // postValue can be called from any thread, and observers get the value later on the main
        // thread. The cast fails if the ref holds anything other than a rate.
        adapter.selectedCountry.postValue((TotalRates.Rates.SubRatesClass) rate.element);
    }

    /**
     * countryRatesSearchList is not created here, so calling filter before setCountryRatesList
     * throws a NullPointerException.
     */
    public CountryRatesAdapter(Context mContext) {
        super();
        countryRatesList = new ArrayList<TotalRates.Rates.SubRatesClass>();
        selectedCountry = new MutableLiveData<TotalRates.Rates.SubRatesClass>();
        context = mContext;
    }

    @Override
    public CountryRatesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context, not the stored one. The stored context is used only
        // for the flag picker in onBindViewHolder.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.country_rates_layout, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is recycled only for the same position.
        return position;
    }


// Involves populating data into the item through holder
@SuppressLint("SetTextI18n")
@Override
public void onBindViewHolder(final ViewHolder holder, int position) {
    // Get the data model based on position
    final TotalRates.Rates.SubRatesClass topRates = countryRatesList.get(position);


    // Set item views based on your views and data model
    TextView textView = holder.getTextViewCountryName();
    // String.valueOf turns a null name into the text "null" instead of throwing.
    textView.setText(String.valueOf(topRates.getCountry().getName()));
    textView = holder.getTextViewLandlineRates();
    // Plain string concatenation of the landline value, so a value of 0.05 shows as "$0.05/min"
    // with no currency formatting.
    textView.setText("$" + topRates.getLandline() + "/min");

    textView = holder.getTextViewMobileRates();
    textView.setText("$" + topRates.getMobile() + "/min");

    // A missing short name clears the flag, so a rebound holder does not keep an earlier drawable.
    if (topRates.getCountry().getShortName() != null) {
        // A throwaway picker is built on each bind with the adapter's context, only to borrow the
        // flag drawable for the row's name code.
        CountryCodePicker ccp = new CountryCodePicker(this.context);
        ccp.setCountryForNameCode(topRates.getCountry().getShortName());
        holder.getImageViewCountryFlag().setImageDrawable(ccp.getImageViewFlag().getDrawable());
    } else {
        holder.getImageViewCountryFlag().setImageDrawable(null);
    }

    CardView outerCardView = holder.getOuterCardView();
    // The lambda captures the rate bound here, so a tap posts this row's rate even after the list
    // is filtered.
    outerCardView.setOnClickListener(v -> {
        selectedCountry.postValue(topRates);
    });

}


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and the list size otherwise.
        if(countryRatesList.size() > 0){
            return countryRatesList.size();
        } else {
            return 0;
        }
    }

    public void setCountryRatesList(ArrayList<TotalRates.Rates.SubRatesClass> _countryRatesList) {
        // Keeps the reference without copying, so later changes to the caller's list show up in
        // the rows.
        countryRatesList = _countryRatesList;
        countryRatesSearchList = new ArrayList<TotalRates.Rates.SubRatesClass>();
        // Copies the full list so filter can restore or search all rows after it has emptied
        // countryRatesList.
        countryRatesSearchList.addAll(countryRatesList);
        // Full refresh, because the whole list may have changed.
        notifyDataSetChanged();
    }

    public MutableLiveData<TotalRates.Rates.SubRatesClass> getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * Observers registered on the previous LiveData stop receiving taps after this swap.
     */
    public void setSelectedCountry(MutableLiveData<TotalRates.Rates.SubRatesClass> selectedCountry) {
        this.selectedCountry = selectedCountry;

    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Affects only flags drawn on later binds, not rows already shown.
        this.context = context;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewCountryFlag;
        private TextView textViewCountryName;
        private TextView textViewLandlineRates;
        private TextView textViewMobileRates;
        private CardView outerCardView;


        /**
         * The asserts check only when assertions are enabled. Otherwise a missing id leaves a
         * field null and fails later, on bind.
         */
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            View currentView = itemView.findViewById(R.id.imageViewCountryFlag);
            assert currentView != null;
            imageViewCountryFlag = (ImageView) currentView;

            currentView = itemView.findViewById(R.id.textViewCountryName);
            assert currentView != null;
            textViewCountryName = (TextView) currentView;
            currentView = itemView.findViewById(R.id.textViewLandlineRates);
            assert currentView != null;
            textViewLandlineRates = (TextView) currentView;
            currentView = itemView.findViewById(R.id.textViewMobileRates);
            assert currentView != null;
            textViewMobileRates = (TextView) currentView;
            currentView = itemView.findViewById(R.id.outerCardView);
            assert currentView != null;
            outerCardView = (CardView) currentView;
        }

        public ImageView getImageViewCountryFlag() {
            return imageViewCountryFlag;
        }

        public void setImageViewCountryFlag(ImageView imageViewCountryFlag) {
            this.imageViewCountryFlag = imageViewCountryFlag;
        }

        public CardView getOuterCardView() {
            return outerCardView;
        }


        public void setOuterCardView(CardView outerCardView) {
            this.outerCardView = outerCardView;
        }

        public TextView getTextViewCountryName() {
            return textViewCountryName;
        }

        public void setTextViewCountryName(TextView textViewCountryName) {
            this.textViewCountryName = textViewCountryName;
        }

        public TextView getTextViewLandlineRates() {
            return textViewLandlineRates;
        }

        public void setTextViewLandlineRates(TextView textViewLandlineRates) {
            this.textViewLandlineRates = textViewLandlineRates;
        }

        public TextView getTextViewMobileRates() {
            return textViewMobileRates;
        }

        public void setTextViewMobileRates(TextView textViewMobileRates) {
            this.textViewMobileRates = textViewMobileRates;
        }


    }

    public void filter(final String text) {
        String newText = text;
        // The query is lowercased in the default locale, the same way as the names below, so "IND"
        // matches both "India" and "Indonesia".
        newText = newText.toLowerCase(Locale.getDefault());
        // Clears before refilling, so both branches start from an empty list. A null text has
        // already thrown at toLowerCase.
        countryRatesList.clear();
        if (newText.length() == 0) {
            // An empty query restores every row from the snapshot, in its original order.
            countryRatesList.addAll(countryRatesSearchList);
        } else {
            // We search in countryRatesSearchList because we don't want to modify it.

            for (TotalRates.Rates.SubRatesClass wp : countryRatesSearchList) {
                // Rows whose country has no name are never matched, so they drop out of any
                // non-empty search.
                if (wp.getCountry().getName() != null) {
                    String name = wp.getCountry().getName();
                    assert name != null;
                    if (name.toLowerCase(Locale.getDefault()).contains(newText)) {
                        countryRatesList.add(wp);
                    }
                }

            }
        }
        // Lastly - notify our RecyclerView Adapter that the data has changed.
        notifyDataSetChanged();
    }
}
