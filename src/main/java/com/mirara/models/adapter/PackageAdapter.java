/*
 * Shows a list of calling bundles as cards, each with name, price after the app's currency symbol,
 * minutes, days and a country flag, and reports which bundle the user chose to buy. setPackageList
 * swaps in the list and redraws. onCreateViewHolder inflates a card and lets ViewHolder cache its
 * views, and onBindViewHolder fills them for a position. A tap on a card's buy area, or a call to
 * onBuyPackageClick, posts that bundle to the selectedPackage LiveData, which callers observe
 * through getSelectedPackage. Flags come from a CountryCodePicker looked up by short name, or by
 * dialing code when the short name is missing.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry;

import java.util.ArrayList;

public final class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
    /**
     * Holds the very list passed to setPackageList rather than a copy, so later changes to that
     * list show on screen only after a notify call.
     */
    private ArrayList<BundleAgainstCountry.BundleClass.Bundles> packagesList = new ArrayList<>();
    private String TAG = "PackageAdapter";
    /**
     * Carries the last bundle chosen for purchase; every tap posts again, even when it is the same
     * bundle as before.
     */
    private MutableLiveData<BundleAgainstCountry.BundleClass.Bundles> selectedPackage = new MutableLiveData<>();
    /**
     * Needed in onBindViewHolder to build the CountryCodePicker that supplies each flag drawable.
     */
    private Context context;

    public PackageAdapter(Context context) {
        super();
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final MutableLiveData<BundleAgainstCountry.BundleClass.Bundles> getSelectedPackage() {
        return selectedPackage;
    }

    public final void setSelectedPackage(MutableLiveData<BundleAgainstCountry.BundleClass.Bundles> selectedPackage) {
        // Observers of the old LiveData stop hearing taps; the click lambda reads this field when
        // it runs, so later taps post to the new instance.
        this.selectedPackage = selectedPackage;
    }

    public final void setPackageList(ArrayList<BundleAgainstCountry.BundleClass.Bundles> _packagesList) {
        packagesList = _packagesList;
        // Redraws every row, since there is no per-item change tracking.
        notifyDataSetChanged();
    }

    /** A package's buy tap: posts the bundle held in the ref. */
    public static void onBuyPackageClick(PackageAdapter adapter, kotlin.jvm.internal.Ref.ObjectRef bundle, View view) {
        // postValue hands the bundle to the main thread, so observers see it after this returns;
        // if several posts arrive before then, only the last is delivered.
        adapter.selectedPackage.postValue((BundleAgainstCountry.BundleClass.Bundles) bundle.element);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BundleAgainstCountry.BundleClass.Bundles bundlePackage = packagesList.get(position);
        holder.getTextViewCountryName().setText(bundlePackage.getName());
        holder.getTxtPackageAmount().setText(
                CommonFunctions.getCurrencySymbol() + bundlePackage.getPrice());
        holder.getTextViewMinutes().setText(String.valueOf(bundlePackage.getMinutes()));
        holder.getTextViewDays().setText(String.valueOf(bundlePackage.getDays()));
        // A null or empty short name takes the dialing-code path.
        if (bundlePackage.getCountry().getShortName() == null || TextUtils.isEmpty(bundlePackage.getCountry().getShortName())) {
            // With neither a short name nor a code, the flag image is cleared.
            holder.getImageViewCountryFlag().setImageDrawable(null);
            if (bundlePackage.getCountry().getCode() != null) {
                // A fresh picker view is built on each bind only to borrow its flag drawable; it
                // is not added to the card.
                CountryCodePicker ccp = new CountryCodePicker(context);
                // parseInt turns a code such as "44" into 44 for the dialing-code lookup; text
                // that is not an integer makes it throw NumberFormatException.
                ccp.setCountryForPhoneCode(Integer.parseInt(bundlePackage.getCountry().getCode()));
                holder.getImageViewCountryFlag().setImageDrawable(ccp.getImageViewFlag().getDrawable());
            }
        } else {
            CountryCodePicker ccp = new CountryCodePicker(context);
            ccp.setCountryForNameCode(bundlePackage.getCountry().getShortName());
            holder.getImageViewCountryFlag().setImageDrawable(ccp.getImageViewFlag().getDrawable());
        }

        // Set on every bind so a recycled card posts the bundle for its current position, captured
        // here as bundlePackage.
        holder.getBuyPackageLayout().setOnClickListener(v -> selectedPackage.postValue(bundlePackage));
    }

    @Override
    public int getItemCount() {
        // Same result as returning the size: an empty list gives zero rows.
        if (packagesList.size() > 0)
            return packagesList.size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.package_custom_card_layout, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    // Your holder should contain and initialize a member variable
    // for any view that will be set as you render a row
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewCountryName;
        private TextView txtPackageAmount;
        private TextView textViewMinutes;
        private TextView textViewDays;
        private ConstraintLayout buyPackageLayout;
        private ImageView imageViewCountryFlag;

        /**
         * Looks each view up once per inflated card so binds reuse the references; an id missing
         * from package_custom_card_layout leaves that field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textViewCountryName = itemView.findViewById(R.id.textViewCountryName);
            txtPackageAmount = itemView.findViewById(R.id.txtPackageAmount);
            textViewMinutes = itemView.findViewById(R.id.textViewMinutes);
            textViewDays = itemView.findViewById(R.id.textViewDays);
            buyPackageLayout = itemView.findViewById(R.id.buyPackageLayout);
            imageViewCountryFlag = itemView.findViewById(R.id.imageViewCountryFlag);
        }

        public final ImageView getImageViewCountryFlag() {
            return imageViewCountryFlag;
        }

        /**
         * Setters only swap the cached reference; the new view is not placed in the card.
         */
        public final void setImageViewCountryFlag(ImageView imageViewCountryFlag) {
            this.imageViewCountryFlag = imageViewCountryFlag;
        }

        public final ConstraintLayout getBuyPackageLayout() {
            return buyPackageLayout;
        }

        public final void setBuyPackageLayout(ConstraintLayout buyPackageLayout) {
            this.buyPackageLayout = buyPackageLayout;
        }

        public final TextView getTextViewCountryName() {
            return textViewCountryName;
        }

        public final void setTextViewCountryName(TextView textViewCountryName) {
            this.textViewCountryName = textViewCountryName;
        }

        public final TextView getTxtPackageAmount() {
            return txtPackageAmount;
        }

        public final void setTxtPackageAmount(TextView txtPackageAmount) {
            this.txtPackageAmount = txtPackageAmount;
        }

        public final TextView getTextViewMinutes() {
            return textViewMinutes;
        }

        public final void setTextViewMinutes(TextView textViewMinutes) {
            this.textViewMinutes = textViewMinutes;
        }

        public final TextView getTextViewDays() {
            return textViewDays;
        }

        public final void setTextViewDays(TextView textViewDays) {
            this.textViewDays = textViewDays;
        }
    }
}
