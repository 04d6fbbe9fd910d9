/*
 * Shows top bundles as rows with a name, day count, minutes, price and country flag, and publishes
 * the tapped bundle through selectedItem. onBindViewHolder fills in the text, then picks the flag
 * source. A non-empty short name goes to a name-code lookup on a short-lived CountryCodePicker;
 * otherwise a non-null dialing code is parsed and looked up as a phone code; with neither, the
 * flag is cleared. Both paths finish by attaching a listener that carries the row's bundle, and
 * handleItemClick posts it. Every bundle must have a country, or binding throws.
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
import com.mirara.models.datamodels.bundle.response.UserBundleResponse.Bundles;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse.Bundles.TopBundles;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class TopBundlesAdapter extends RecyclerView.Adapter<TopBundlesAdapter.ViewHolder> {
    /**
     * Used to construct the CountryCodePicker for flags; inflation uses the parent's context
     * instead.
     */
    private @NotNull Context context;
    private String TAG = "TopBundlesAdapter";
    /**
     * After setTopDestinationsList this is the caller's own list, and row positions index straight
     * into it.
     */
    private ArrayList<Bundles.TopBundles> topDestinationsList = new ArrayList();
    /**
     * Carries the last tapped bundle; postValue delivers it on the main thread and keeps only the
     * last of several quick posts.
     */
    private MutableLiveData<Bundles.TopBundles> selectedItem = new MutableLiveData();

    public final @NotNull Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final MutableLiveData<Bundles.TopBundles> getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Observers attached to the previous object receive no more bundles; taps post to whichever
     * object is stored here when the click happens.
     */
    public final void setSelectedItem(MutableLiveData<Bundles.TopBundles> selectedItem) {
        Intrinsics.checkNotNullParameter(selectedItem, "<set-?>");
        this.selectedItem = selectedItem;
    }

    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.top_destination_bundle_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(contactView, "contactView");
        return new ViewHolder(contactView);
    }

    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The bundle is held in an ObjectRef so that the listener attached below carries this
        // row's own bundle; a null entry makes the following check throw NullPointerException.
        Ref.ObjectRef topBundlesRef = new Ref.ObjectRef();
        Object item = this.topDestinationsList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "topDestinationsList[position]");
        topBundlesRef.element = item;
        holder.getTextViewCountryName().setText(String.valueOf(((TopBundles)topBundlesRef.element).getName()));
        // Days and minutes get literal suffixes, so 30 and 200 give "30 Days" and "200 Minutes";
        // here the minutes do not change with the currency.
        holder.getTextViewDays().setText(((TopBundles)topBundlesRef.element).getDays() + " Days");
        holder.getTextViewMinutes().setText(((TopBundles)topBundlesRef.element).getMinutes() + " Minutes");
        // The price text is the symbol followed directly by the price with no space, so "$" and 5
        // give "$5".
        holder.getTextViewBalance().setText(CommonFunctions.getCurrencySymbol() + ((TopBundles)topBundlesRef.element).getPrice());
        Bundles.Country country = ((TopBundles)topBundlesRef.element).getCountry();
        // A bundle with no country throws NullPointerException here, before any flag lookup.
        Intrinsics.checkNotNull(country);
        // Any other short name skips this block and goes to the name-code lookup below. A null or
        // empty short name falls back to the dialing code.
        if (TextUtils.isEmpty(country.getShortName())) {
            Object current = topBundlesRef.element;
            Intrinsics.checkNotNull(current);
            country = ((TopBundles)current).getCountry();
            Intrinsics.checkNotNull(country);
            // The country is read and tested again before the dialing-code path is taken.
            if (TextUtils.isEmpty(country.getShortName())) {
                // Without a short name the flag is looked up by the dialing code, if there is one
                country = ((TopBundles)topBundlesRef.element).getCountry();
                Intrinsics.checkNotNull(country);
                // When there is neither a short name nor a code, the flag image is cleared.
                holder.getImageViewCountryFlag().setImageDrawable(null);
                // Only a non-null code reaches the phone-code lookup, where Integer.parseInt turns
                // "91" into 91 but throws NumberFormatException for a non-numeric code such as
                // "9a".
                if (country.getCode() != null) {
                    CountryCodePicker picker = new CountryCodePicker(this.context);
                    country = ((TopBundles)topBundlesRef.element).getCountry();
                    Intrinsics.checkNotNull(country);
                    String code = country.getCode();
                    Intrinsics.checkNotNull(code);
                    picker.setCountryForPhoneCode(Integer.parseInt(code));
                    holder.getImageViewCountryFlag().setImageDrawable(picker.getImageViewFlag().getDrawable());
                }

                // The early return stops the name-code lookup below from running without a short
                // name, so the listener has to be attached here as well.
                holder.getOuterLayout().setOnClickListener(new MultiClickListener(5, this, topBundlesRef));
                return;
            }
        }

        // Reached only with a non-empty short name; the flag is not cleared first because the
        // picker's drawable replaces whatever it showed.
        CountryCodePicker countryCodePicker = new CountryCodePicker(this.context);
        Object bundle = topBundlesRef.element;
        Intrinsics.checkNotNull(bundle);
        country = ((TopBundles)bundle).getCountry();
        Intrinsics.checkNotNull(country);
        countryCodePicker.setCountryForNameCode(country.getShortName());
        holder.getImageViewCountryFlag().setImageDrawable(countryCodePicker.getImageViewFlag().getDrawable());
        // A new listener is attached on every bind and replaces the previous one on this layout.
        holder.getOuterLayout().setOnClickListener(new MultiClickListener(5, this, topBundlesRef));
    }

    /**
     * Each position gets its own view type, and RecyclerView pools holders by type, so a holder is
     * only reused for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Equals the list size, so an empty list gives 0 rows.
     */
    public int getItemCount() {
        return this.topDestinationsList.size() > 0 ? this.topDestinationsList.size() : 0;
    }

    /**
     * Keeps the given list itself, with no copy, and rebinds every row.
     */
    public final void setTopDestinationsList(@NotNull ArrayList<Bundles.TopBundles> _topDestinationsList) {
        Intrinsics.checkNotNullParameter(_topDestinationsList, "_topDestinationsList");
        this.topDestinationsList = _topDestinationsList;
        this.notifyDataSetChanged();
    }

    public TopBundlesAdapter(@NotNull Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
    }

    /**
     * Inner class that caches the row's six views so that binding avoids repeated lookups.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private @NotNull ConstraintLayout outerLayout;
        private @NotNull ImageView imageViewCountryFlag;
        private @NotNull TextView textViewCountryName;
        private @NotNull TextView textViewDays;
        private @NotNull TextView textViewMinutes;
        private @NotNull TextView textViewBalance;

        public final @NotNull ConstraintLayout getOuterLayout() {
            return this.outerLayout;
        }

        public final void setOuterLayout(@NotNull ConstraintLayout outerLayout) {
            Intrinsics.checkNotNullParameter(outerLayout, "<set-?>");
            this.outerLayout = outerLayout;
        }

        public final @NotNull ImageView getImageViewCountryFlag() {
            return this.imageViewCountryFlag;
        }

        public final void setImageViewCountryFlag(@NotNull ImageView imageViewCountryFlag) {
            Intrinsics.checkNotNullParameter(imageViewCountryFlag, "<set-?>");
            this.imageViewCountryFlag = imageViewCountryFlag;
        }

        public final @NotNull TextView getTextViewCountryName() {
            return this.textViewCountryName;
        }

        public final void setTextViewCountryName(@NotNull TextView textViewCountryName) {
            Intrinsics.checkNotNullParameter(textViewCountryName, "<set-?>");
            this.textViewCountryName = textViewCountryName;
        }

        public final @NotNull TextView getTextViewDays() {
            return this.textViewDays;
        }

        public final void setTextViewDays(@NotNull TextView textViewDays) {
            Intrinsics.checkNotNullParameter(textViewDays, "<set-?>");
            this.textViewDays = textViewDays;
        }

        public final @NotNull TextView getTextViewMinutes() {
            return this.textViewMinutes;
        }

        public final void setTextViewMinutes(@NotNull TextView textViewMinutes) {
            Intrinsics.checkNotNullParameter(textViewMinutes, "<set-?>");
            this.textViewMinutes = textViewMinutes;
        }

        public final @NotNull TextView getTextViewBalance() {
            return this.textViewBalance;
        }

        public final void setTextViewBalance(@NotNull TextView textViewBalance) {
            Intrinsics.checkNotNullParameter(textViewBalance, "<set-?>");
            this.textViewBalance = textViewBalance;
        }

        /**
         * Each lookup is checked, so a layout missing any of the six ids throws
         * NullPointerException before the holder is complete.
         */
        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.outerLayout);
            Intrinsics.checkNotNull(view);
            this.outerLayout = (ConstraintLayout)view;
            view = itemView.findViewById(R.id.imageViewCountryFlag);
            Intrinsics.checkNotNull(view);
            this.imageViewCountryFlag = (ImageView)view;
            view = itemView.findViewById(R.id.textViewCountryName);
            Intrinsics.checkNotNull(view);
            this.textViewCountryName = (TextView)view;
            view = itemView.findViewById(R.id.textViewDays);
            Intrinsics.checkNotNull(view);
            this.textViewDays = (TextView)view;
            view = itemView.findViewById(R.id.textViewBalance);
            Intrinsics.checkNotNull(view);
            this.textViewBalance = (TextView)view;
            view = itemView.findViewById(R.id.textViewMinutes);
            Intrinsics.checkNotNull(view);
            this.textViewMinutes = (TextView)view;
        }
    }

    // Entry point used by the item's click listener.
    public static void onItemClick(TopBundlesAdapter adapter, Ref.ObjectRef topBundlesRef, View view) {
        handleItemClick(adapter, topBundlesRef, view);
    }

    // Publishes the clicked bundle as the selected item.
    private static final void handleItemClick(TopBundlesAdapter adapter, Ref.ObjectRef topBundlesRef, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(topBundlesRef, "$bundle");
        MutableLiveData liveData = adapter.selectedItem;
        Object bundle = topBundlesRef.element;
        // Posts the bundle captured at bind time; tapping the same row twice posts it twice, and
        // observers are notified both times.
        liveData.postValue(bundle);
    }
}
