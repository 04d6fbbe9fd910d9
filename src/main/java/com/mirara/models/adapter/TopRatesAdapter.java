/*
 * Shows a list of destination rates. Each row holds a country name, a flag, and landline and
 * mobile per-minute prices. setTopDestinationsRatesList swaps in the data and redraws all rows.
 * onBindViewHolder fills each row and wraps its item in a Ref.ObjectRef for an
 * AdapterClickListener of kind 7. That listener calls back into onItemClick, which posts the item
 * to the selectedItem LiveData for observers. The stored Context is only used to build the
 * CountryCodePicker that supplies the flag drawables.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class TopRatesAdapter extends RecyclerView.Adapter<TopRatesAdapter.ViewHolder> {

    private String TAG = "TopRatesAdapter";
    /**
     * Starts empty, so the list shows no rows until the setter supplies data. The setter stores
     * the caller's list itself.
     */
    private ArrayList<UserBundleResponse.Bundles.RatesClass> topDestinationRatesList = new ArrayList<>();
    /**
     * Receives each clicked row. Replacing it with the setter means observers of the old instance
     * get no further clicks.
     */
    private MutableLiveData<UserBundleResponse.Bundles.RatesClass> selectedItem = new MutableLiveData<UserBundleResponse.Bundles.RatesClass>();

    private Context context;
    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewCountryName;
        private ImageView imageViewCountryFlag;
        private TextView textViewLandlineRates;
        private TextView textViewMobileRates;
        private ConstraintLayout outerLayout;

        /**
         * Each lookup fails with a NullPointerException if the inflated layout lacks the id. The
         * cast throws if the view has another type.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            View flagView = itemView.findViewById(R.id.imageViewCountryFlag);
            Intrinsics.checkNotNull(flagView);
            imageViewCountryFlag = (ImageView) flagView;
            View landlineView = itemView.findViewById(R.id.textViewLandlineRates);
            Intrinsics.checkNotNull(landlineView);
            textViewLandlineRates = (TextView) landlineView;
            View mobileView = itemView.findViewById(R.id.textViewMobileRates);
            Intrinsics.checkNotNull(mobileView);
            textViewMobileRates = (TextView) mobileView;
            View countryNameView = itemView.findViewById(R.id.textViewCountryName);
            Intrinsics.checkNotNull(countryNameView);
            textViewCountryName = (TextView) countryNameView;
            View outerView = itemView.findViewById(R.id.outerLayout);
            Intrinsics.checkNotNull(outerView);
            outerLayout = (ConstraintLayout) outerView;
        }

        public final ImageView getImageViewCountryFlag() {
            return imageViewCountryFlag;
        }

        public final ConstraintLayout getOuterLayout() {
            return outerLayout;
        }

        public final TextView getTextViewCountryName() {
            return textViewCountryName;
        }

        public final TextView getTextViewLandlineRates() {
            return textViewLandlineRates;
        }

        public final TextView getTextViewMobileRates() {
            return textViewMobileRates;
        }

        public final void setImageViewCountryFlag(ImageView imageView) {
            imageViewCountryFlag = imageView;
        }

        public final void setOuterLayout(ConstraintLayout constraintLayout) {
            outerLayout = constraintLayout;
        }

        public final void setTextViewCountryName(TextView textView) {
            textViewCountryName = textView;
        }

        public final void setTextViewLandlineRates(TextView textView) {
            textViewLandlineRates = textView;
        }

        public final void setTextViewMobileRates(TextView textView) {
            textViewMobileRates = textView;
        }
    }

    /**
     * The context given here is used to create a CountryCodePicker on every bind that shows a
     * flag.
     */
    public TopRatesAdapter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // Both branches amount to the list size; an empty list gives 0 rows.
        return topDestinationRatesList.size() > 0 ? topDestinationRatesList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. A holder is therefore only
        // reused for the same position, and a list of 10 items can create up to 10 holders from
        // the same layout.
        return position;
    }

    public final MutableLiveData<UserBundleResponse.Bundles.RatesClass> getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The Ref is created per bind, so the click listener attached at the end captures this
        // row's item.
        final Ref.ObjectRef topRates = new Ref.ObjectRef();
        UserBundleResponse.Bundles.RatesClass rates = this.topDestinationRatesList.get(position);
        topRates.element = rates;
        UserBundleResponse.Bundles.Country country = rates.getCountry();
        // Every rate must carry a country; a null one throws a NullPointerException here.
        Intrinsics.checkNotNull(country);
        // With a short name the label is "name, short". For example, "France" and "FR" give
        // "France, FR". Without one, only the name shows, and a null name displays as "null".
        if (country.getShortName() != null) {
            TextView textViewCountryName = viewHolder.getTextViewCountryName();
            UserBundleResponse.Bundles.Country country2 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
            Intrinsics.checkNotNull(country2);
            String name = country2.getName();
            UserBundleResponse.Bundles.Country country3 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
            Intrinsics.checkNotNull(country3);
            textViewCountryName.setText(name + ", " + country3.getShortName());
        } else {
            TextView textViewCountryName2 = viewHolder.getTextViewCountryName();
            UserBundleResponse.Bundles.Country country4 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
            Intrinsics.checkNotNull(country4);
            textViewCountryName2.setText(String.valueOf(country4.getName()));
        }
        // Prices are the currency symbol, the raw value and "/m". For example, "$" and 0.02 give
        // "$0.02/m".
        viewHolder.getTextViewLandlineRates().setText(CommonFunctions.getCurrencySymbol() + ((UserBundleResponse.Bundles.RatesClass) topRates.element).getLandline() + "/m");
        viewHolder.getTextViewMobileRates().setText(CommonFunctions.getCurrencySymbol() + ((UserBundleResponse.Bundles.RatesClass) topRates.element).getMobile() + "/m");
        UserBundleResponse.Bundles.Country country5 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
        Intrinsics.checkNotNull(country5);
        // The flag comes from a throwaway CountryCodePicker. The short name is tried first as a
        // name code, then the phone code. With neither, the flag image is cleared.
        if (country5.getShortName() != null) {
            // A new picker view is built on each such bind just to read the flag drawable it
            // selects.
            CountryCodePicker countryCodePicker = new CountryCodePicker(this.context);
            UserBundleResponse.Bundles.Country country6 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
            Intrinsics.checkNotNull(country6);
            countryCodePicker.setCountryForNameCode(country6.getShortName());
            viewHolder.getImageViewCountryFlag().setImageDrawable(countryCodePicker.getImageViewFlag().getDrawable());
        } else {
            UserBundleResponse.Bundles.Country country7 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
            Intrinsics.checkNotNull(country7);
            if (country7.getCode() != null) {
                CountryCodePicker countryCodePicker2 = new CountryCodePicker(this.context);
                UserBundleResponse.Bundles.Country country8 = ((UserBundleResponse.Bundles.RatesClass) topRates.element).getCountry();
                Intrinsics.checkNotNull(country8);
                String code = country8.getCode();
                Intrinsics.checkNotNull(code);
                // The code must parse as an int, so "33" selects that dialling code and a
                // non-numeric value throws NumberFormatException.
                countryCodePicker2.setCountryForPhoneCode(Integer.parseInt(code));
                viewHolder.getImageViewCountryFlag().setImageDrawable(countryCodePicker2.getImageViewFlag().getDrawable());
            } else {
                // Clearing removes any flag left from an earlier bind of this holder.
                viewHolder.getImageViewCountryFlag().setImageDrawable(null);
            }
        }
        // Kind 7 reaches AdapterClickListener's default branch, which calls onItemClick with this
        // row's Ref. A fresh listener replaces the old one on each bind.
        viewHolder.getOuterLayout().setOnClickListener(new AdapterClickListener(this, topRates, 7));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View contactView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_destination_rates_layout, viewGroup, false);
        return new ViewHolder(contactView);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setSelectedItem(MutableLiveData<UserBundleResponse.Bundles.RatesClass> selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Every row is redrawn with no diffing. Later changes to the passed list appear only after
     * another notify.
     */
    public final void setTopDestinationsRatesList(ArrayList<UserBundleResponse.Bundles.RatesClass> arrayList) {
        this.topDestinationRatesList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Static entry point for AdapterClickListener; the view argument is not used.
     */
    public static void onItemClick(TopRatesAdapter topRatesAdapter, Ref.ObjectRef topRates, View view) {
        handleItemClick(topRatesAdapter, topRates, view);
    }

    private static void handleItemClick(TopRatesAdapter topRatesAdapter, Ref.ObjectRef topRates, View view) {
        // postValue hands the value to the main thread asynchronously. If several clicks post
        // before delivery, observers see only the last one.
        topRatesAdapter.selectedItem.postValue((UserBundleResponse.Bundles.RatesClass) topRates.element);
    }
}
