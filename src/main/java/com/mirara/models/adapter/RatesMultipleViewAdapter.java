/*
 * Shows call rates as one list that mixes header rows and country rows, lets the user search it by
 * country name and reports a picked country. Each row's attribute control type id chooses its
 * view: 0 gives a header with the attribute name, and any other id a country card with flag,
 * landline and mobile per-minute rates and an optional contact count. setCountryRatesList keeps
 * the given list as the shown rows and copies it into a backup, which filter rebuilds the shown
 * rows from. A tap on a country card posts its row to the selectedCountry LiveData.
 */
package com.mirara.models.adapter;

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
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.rates.TotalRates;

import java.util.ArrayList;
import java.util.Locale;

public final class RatesMultipleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * View type ids are compared with each row's attribute control type id, so the data must carry
     * these same values.
     */
    public static final int HEADER_TYPE = 0;
    public static final int COUNTRY_TYPE = 1;
    /**
     * Rows on screen; after setCountryRatesList this is the caller's own list, which filter clears
     * and refills in place.
     */
    private ArrayList<TotalRates.Rates.SubRatesClass> countryRatesList = new ArrayList<>();
    /**
     * Full copy taken in setCountryRatesList; filter always searches it, so one search never
     * narrows the next.
     */
    private ArrayList<TotalRates.Rates.SubRatesClass> countryRatesSearchList = new ArrayList<>();
    private MutableLiveData<TotalRates.Rates.SubRatesClass> selectedCountry = new MutableLiveData<>();

    public RatesMultipleViewAdapter(Context context) {
        super();
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The data decides the row type: a header row must carry id 0 and a country row id 1.
        return countryRatesList.get(position).getAttributeControlTypeId();
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        if (countryRatesList.size() > 0)
            return countryRatesList.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a filter the same id can name a different country.
        return position;
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only 0 gets the header layout; every other type, including values above 1, gets the
        // country card.
        if (viewType == HEADER_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.rate_header_layout, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.country_rates_layout, parent, false);
            return new CustomViewHolder(view);
        }
    }

    // Binds each item to the desired ViewHolder type
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integer attributeControlTypeId = countryRatesList.get(position).getAttributeControlTypeId();
        // Ids other than 0 or 1 bind nothing, leaving the holder with its earlier content or its
        // layout defaults.
        if (attributeControlTypeId != null && attributeControlTypeId == HEADER_TYPE) {
            // The cast holds because onCreateViewHolder built a HeaderViewHolder for type 0.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.bind(position);
        } else if (attributeControlTypeId != null && attributeControlTypeId == COUNTRY_TYPE) {
            CustomViewHolder viewHolder = (CustomViewHolder) holder;
            viewHolder.bind(position);
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textViewHeader = itemView.findViewById(R.id.textViewRateHeader);
        }

        public final void bind(int position) {
            // Reads the row again from the shown list at bind time, so it reflects the latest
            // filter.
            TotalRates.Rates.SubRatesClass country = countryRatesList.get(position);
            textViewHeader.setText(country.getAttributeName());
        }

        public final TextView getTextViewHeader() {
            return textViewHeader;
        }

        public final void setTextViewHeader(TextView textViewHeader) {
            this.textViewHeader = textViewHeader;
        }
    }

    public final class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewCountryFlag;
        private TextView textViewCountryName;
        private TextView textViewLandlineRates;
        private TextView textViewMobileRates;
        private TextView textViewShowContactCount;
        private CardView outerCardView;

        /** A country card's tap: posts its rate. */
        public static void onCountryCardClick(RatesMultipleViewAdapter adapter, TotalRates.Rates.SubRatesClass rate, View view) {
            adapter.selectedCountry.postValue(rate);
        }

        public CustomViewHolder(View itemView) {
            super(itemView);
            imageViewCountryFlag = itemView.findViewById(R.id.imageViewCountryFlag);
            textViewCountryName = itemView.findViewById(R.id.textViewCountryName);
            textViewLandlineRates = itemView.findViewById(R.id.textViewLandlineRates);
            textViewMobileRates = itemView.findViewById(R.id.textViewMobileRates);
            textViewShowContactCount = itemView.findViewById(R.id.textViewShowContactCount);
            outerCardView = itemView.findViewById(R.id.outerCardView);
        }

        public final void bind(int position) {
            final TotalRates.Rates.SubRatesClass country = countryRatesList.get(position);
            textViewCountryName.setText(String.valueOf(country.getCountry().getName()));

            //---Make decimal
            String strLanding = String.format(Locale.US, "%.3f", country.getLandline());
            // Formatting with Locale.US keeps a dot as the decimal separator so parseFloat accepts
            // it; 0.12345 becomes "0.123" and then 0.123, while 0.1 becomes "0.100" and then 0.1,
            // so trailing zeros do not reach the screen.
            float landlineRate = Float.parseFloat(strLanding);

            String strMobile = String.format(Locale.US, "%.3f", country.getMobile());
            float mobileRate = Float.parseFloat(strMobile);

            // Text is the currency symbol, then the rounded rate, then "/min", such as the symbol
            // followed by "0.123/min".
            textViewLandlineRates.setText(CommonFunctions.getCurrencySymbol() + landlineRate + "/min");
            // The test uses the unrounded mobile rate; zero or a negative value shows "--" instead
            // of a price.
            if (country.getMobile() > 0.0f)
                textViewMobileRates.setText(CommonFunctions.getCurrencySymbol() + mobileRate + "/min");
            else
                textViewMobileRates.setText("--");

            // Boolean.TRUE.equals treats a null flag as false; INVISIBLE hides the label but keeps
            // its space in the layout.
            if (Boolean.TRUE.equals(country.getShowCount())) {
                textViewShowContactCount.setVisibility(View.VISIBLE);
                textViewShowContactCount.setText("Contacts : " + country.getCountry().getContactCount());
            } else
                textViewShowContactCount.setVisibility(View.INVISIBLE);

            // Only a null short name clears the flag; an empty one still goes to the picker.
            if (country.getCountry().getShortName() == null) {
                imageViewCountryFlag.setImageDrawable(null);
            } else {
                // A throwaway picker view supplies the flag drawable and is not added to the card.
                CountryCodePicker ccp = new CountryCodePicker(context);
                ccp.setCountryForNameCode(country.getCountry().getShortName());
                imageViewCountryFlag.setImageDrawable(ccp.getImageViewFlag().getDrawable());
            }

            // The lambda captures this bind's row, so a recycled card posts the country it
            // currently shows.
            outerCardView.setOnClickListener(v -> selectedCountry.postValue(country));
        }

        public final ImageView getImageViewCountryFlag() {
            return imageViewCountryFlag;
        }

        public final void setImageViewCountryFlag(ImageView imageViewCountryFlag) {
            this.imageViewCountryFlag = imageViewCountryFlag;
        }

        public final CardView getOuterCardView() {
            return outerCardView;
        }

        public final void setOuterCardView(CardView outerCardView) {
            this.outerCardView = outerCardView;
        }

        public final TextView getTextViewCountryName() {
            return textViewCountryName;
        }

        public final void setTextViewCountryName(TextView textViewCountryName) {
            this.textViewCountryName = textViewCountryName;
        }

        public final TextView getTextViewLandlineRates() {
            return textViewLandlineRates;
        }

        public final void setTextViewLandlineRates(TextView textViewLandlineRates) {
            this.textViewLandlineRates = textViewLandlineRates;
        }

        public final TextView getTextViewMobileRates() {
            return textViewMobileRates;
        }

        public final void setTextViewMobileRates(TextView textViewMobileRates) {
            this.textViewMobileRates = textViewMobileRates;
        }

        public final TextView getTextViewShowContactCount() {
            return textViewShowContactCount;
        }

        public final void setTextViewShowContactCount(TextView textViewShowContactCount) {
            this.textViewShowContactCount = textViewShowContactCount;
        }
    }

    public final void setCountryRatesList(ArrayList<TotalRates.Rates.SubRatesClass> _countryRatesList) {
        countryRatesList = _countryRatesList;
        // A fresh backup list each time keeps it apart from the shown list that filter clears.
        countryRatesSearchList = new ArrayList<>();
        countryRatesSearchList.addAll(countryRatesList);
        notifyDataSetChanged();
    }

    public final MutableLiveData<TotalRates.Rates.SubRatesClass> getSelectedCountry() {
        return selectedCountry;
    }

    public final void setSelectedCountry(MutableLiveData<TotalRates.Rates.SubRatesClass> selectedCountry) {
        // Observers of the old LiveData stop hearing taps; click lambdas read this field when they
        // run, so later taps go to the new instance.
        this.selectedCountry = selectedCountry;
    }

    public final void filter(String charText) {
        // Both sides are lower-cased with the device locale, so matching ignores case; "ind"
        // matches "India" and "Indonesia".
        String countryString = charText.toLowerCase(Locale.getDefault());
        // Clears in place, which also empties the list that was passed to setCountryRatesList.
        countryRatesList.clear();
        if (countryString.length() == 0) {
            // An empty query restores every row, headers included, in the original order.
            countryRatesList.addAll(countryRatesSearchList);
        } else {
            for (TotalRates.Rates.SubRatesClass ratesModel : countryRatesSearchList) {
                // Any row, header or country, stays only if its country name contains the query;
                // rows with a null name are dropped.
                if (ratesModel.getCountry().getName() != null) {
                    if (ratesModel.getCountry().getName().toLowerCase(Locale.getDefault()).contains(countryString)) {
                        countryRatesList.add(ratesModel);
                    }
                }
            }
        }
        // Redraws the whole list, since rows may have been removed or restored anywhere.
        notifyDataSetChanged();
    }
}
