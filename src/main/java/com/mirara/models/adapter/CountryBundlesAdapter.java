/*
 * Lists countries as rows of country_bundle_layout, lets the user narrow them by a name prefix,
 * and reports a tapped country through a LiveData. Two lists work together: countryBundlesList is
 * what is shown, and countryBundlesSearchList is a copy of the last full list that filter draws
 * from. setCountryBundlesList must come first, because filter only rebuilds the shown list from
 * that copy. Each bind labels the row with the name and short code, copies a flag from a
 * CountryCodePicker set to that code, and gives the row a click listener built around the bound
 * country. handleCountryClick posts such a country to selectedItem.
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
import com.mirara.models.datamodels.bundle.response.AllBundles.DataClass.Country;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class CountryBundlesAdapter extends RecyclerView.Adapter<CountryBundlesAdapter.ViewHolder> {

    private String TAG;
    /**
     * After setCountryBundlesList this is the caller's own list object, not a copy, so filter
     * later clears and refills that same list.
     */
    private ArrayList<Country> countryBundlesList;
    /**
     * The full set that filter searches; it changes only in setCountryBundlesList, so filtering
     * never loses items.
     */
    private ArrayList<Country> countryBundlesSearchList;
    private MutableLiveData<Country> selectedItem;
    private Context context;

    public CountryBundlesAdapter(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");

        this.TAG = "CountryBundlesAdapter";
        this.countryBundlesList = new ArrayList<>();
        this.countryBundlesSearchList = new ArrayList<>();
        this.selectedItem = new MutableLiveData<>();

        this.context = mContext;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setCountryBundlesList(ArrayList<Country> _countryBundlesList) {
        Intrinsics.checkNotNullParameter(_countryBundlesList, "_countryBundlesList");
        this.countryBundlesList = _countryBundlesList;
        // The pool is cleared here and refilled, so it holds only the items of the latest call.
        this.countryBundlesSearchList.clear();
        this.countryBundlesSearchList.addAll(_countryBundlesList);
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.countryBundlesList.size() > 0 ? this.countryBundlesList.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position;
        // onCreateViewHolder inflates the same layout for all.
        return position;
    }

    @Override
    public void onBindViewHolder(CountryBundlesAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // A new ObjectRef on each bind carries this country into the row's click listener.
        ObjectRef<Country> country = new ObjectRef<>();
        country.element = countryBundlesList.get(position);

        if (country.element.getShortName() != null) {
            // With the name "France" and the short code "FR" the label reads "France,FR", with no
            // space after the comma.
            holder.getTextViewCountryName().setText(country.element.getName() + "," + country.element.getShortName());

        } else {

            // String.valueOf turns a null name into the text "null".
            holder.getTextViewCountryName().setText(String.valueOf(country.element.getName()));
        }
        // isEmpty(null) is true, so a null short code fails both tests and no flag is set. An
        // empty code fails too, and in either case the flag is cleared.
        if (country.element.getShortName() != null && !TextUtils.isEmpty(country.element.getShortName())) {

            // The picker exists only to resolve a flag: its country is set from the short code
            // before its flag drawable is copied to the row.
            CountryCodePicker countryCodeHolder = new CountryCodePicker(this.context);
            countryCodeHolder.setInternationalFormattingOnly(true);
            countryCodeHolder.setNumberAutoFormattingEnabled(true);
            countryCodeHolder.setCountryForNameCode(country.element.getShortName());
            ImageView imageViewCountryFlag = holder.getImageViewCountryFlag();
            ImageView pickerFlag = countryCodeHolder.getImageViewFlag();
            imageViewCountryFlag.setImageDrawable(pickerFlag.getDrawable());
        } else {
            holder.getImageViewCountryFlag().setImageDrawable(null);
        }

        // Replaces any listener from an earlier bind of this recycled row with one built from the
        // value 1, this adapter and the country holder.
        holder.getOuterLayout().setOnClickListener(new MultiClickListener(1, CountryBundlesAdapter.this, country));

    }

    /**
     * Forwards a row click to handleCountryClick, where the view is not used.
     */
    public static void onCountryClick(CountryBundlesAdapter ref, ObjectRef country, View view) {

        handleCountryClick(ref, country, view);

    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_bundle_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(contactView, "contactView");

        return new ViewHolder(contactView);
    }

    /**
     * Keeps the countries whose name starts with the query, ignoring case. For example, "Ge"
     * becomes "ge" and keeps "Germany" and "Georgia" but not "Algeria". Both sides are lowercased
     * with the default locale, and the query is not trimmed, so a leading space matches only names
     * that start with one.
     */
    public final void filter(String charText) {
        Intrinsics.checkNotNullParameter(charText, "charText");

        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");

        charText = charText.toLowerCase(locale).toString();

        this.countryBundlesList.clear();

        // An empty query restores every country in the full copy, in its original order.
        if (charText.length() == 0) {

            countryBundlesList.addAll(countryBundlesSearchList);

        } else {
            for (Country c : countryBundlesSearchList) {

                // A country with a null name never matches a non-empty query.
                if (c.getName() != null) {
                    String name = c.getName();
                    Intrinsics.checkNotNull(name);
                    Locale nameLocale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(nameLocale, "getDefault()");
                    name = name.toLowerCase(nameLocale).toString();
                    if (StringsKt.startsWith(name, charText, false)) {
                        this.countryBundlesList.add(c);
                    }
                }
            }
        }

        this.notifyDataSetChanged();
    }

    public final MutableLiveData<Country> getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * handleCountryClick posts to the LiveData held at click time, so observers of a replaced
     * instance get no further clicks.
     */
    public final void setSelectedItem(MutableLiveData<Country> selectedItem) {
        Intrinsics.checkNotNullParameter(selectedItem, "<set-?>");
        this.selectedItem = selectedItem;
    }

    private static final void handleCountryClick(CountryBundlesAdapter ref, ObjectRef country, View view) {

        Intrinsics.checkNotNullParameter(ref, "this$0");
        Intrinsics.checkNotNullParameter(country, "$country");
        // postValue delivers on the main thread, and if several posts come before it runs, only
        // the last one; the cast throws unless the holder carries a Country.
        ref.selectedItem.postValue((Country) country.element);
    }


    // holder: viewHolder

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewCountryFlag;
        private ConstraintLayout seeBundleLayout;
        private TextView textViewCountryName;
        private ConstraintLayout outerLayout;

        /**
         * Finds the four row views once; a missing id or a view of another type throws when the
         * holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View view = itemView.findViewById(R.id.imageViewCountryFlag);
            Intrinsics.checkNotNull(view);
            this.imageViewCountryFlag = (ImageView) view;
            view = itemView.findViewById(R.id.seeBundleLayout);
            Intrinsics.checkNotNull(view);
            this.seeBundleLayout = (ConstraintLayout) view;
            view = itemView.findViewById(R.id.textViewCountryName);
            Intrinsics.checkNotNull(view);
            this.textViewCountryName = (TextView) view;
            view = itemView.findViewById(R.id.outerLayout);
            Intrinsics.checkNotNull(view);
            this.outerLayout = (ConstraintLayout) view;
        }

        public final ImageView getImageViewCountryFlag() {
            return this.imageViewCountryFlag;
        }

        public final void setImageViewCountryFlag(ImageView imageViewCountryFlag) {
            Intrinsics.checkNotNullParameter(imageViewCountryFlag, "<set-?>");
            this.imageViewCountryFlag = imageViewCountryFlag;
        }

        public final ConstraintLayout getSeeBundleLayout() {
            return this.seeBundleLayout;
        }

        public final void setSeeBundleLayout(ConstraintLayout seeBundleLayout) {
            Intrinsics.checkNotNullParameter(seeBundleLayout, "<set-?>");
            this.seeBundleLayout = seeBundleLayout;
        }

        public final TextView getTextViewCountryName() {
            return this.textViewCountryName;
        }

        public final void setTextViewCountryName(TextView textViewCountryName) {
            Intrinsics.checkNotNullParameter(textViewCountryName, "<set-?>");
            this.textViewCountryName = textViewCountryName;
        }

        public final ConstraintLayout getOuterLayout() {
            return this.outerLayout;
        }

        public final void setOuterLayout(ConstraintLayout outerLayout) {
            Intrinsics.checkNotNullParameter(outerLayout, "<set-?>");
            this.outerLayout = outerLayout;
        }
    }
}
