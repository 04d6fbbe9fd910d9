/*
 * Shows the user's activated bundles in a RecyclerView, one row per UserBundle with its name,
 * remaining minutes, remaining days and a country flag. setActiveBundleList replaces the whole
 * list and triggers a full rebind. onCreateViewHolder inflates a row, ViewHolder caches its four
 * views, and onBindViewHolder fills them from the bundle at that position. Flags come from a
 * throwaway CountryCodePicker built with the stored context, so a context must be set before any
 * bind. RatingDiffCallback gives DiffUtil comparisons between two bundle lists, first by bundle id
 * and then by two data components.
 */
package com.mirara.models.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.models.datamodels.bundle.response.UserBundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ActivatedBundlesAdapter
        extends RecyclerView.Adapter<ActivatedBundlesAdapter.ViewHolder> {

    private String TAG = "ActivatedBundlesAdapter";
    /**
     * Starts empty so getItemCount returns 0 before any list is supplied; after
     * setActiveBundleList it holds the caller's list itself, not a copy.
     */
    private ArrayList<UserBundle> activatedBundleList = new ArrayList<>();

    /**
     * Used to build the CountryCodePicker on every bind; setContext can swap it after
     * construction.
     */
    private Context context;

    public ActivatedBundlesAdapter(Context mContext) {
        super();
        this.context = mContext;
    }

    public final Context getContext() {
        return this.context;
    }

    public int getItemCount() {
        return this.activatedBundleList.size() > 0 ? this.activatedBundleList.size() : 0;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserBundle bundle =  this.activatedBundleList.get(position);
        // String.valueOf turns a null name or count into the text "null" rather than throwing.
        holder.getTextViewCountryName().setText(String.valueOf(bundle.getName()));
        holder.getTextViewMinutes().setText(String.valueOf(bundle.getRemainingMinutes()));
        holder.getTextViewDays().setText(String.valueOf(bundle.getRemainingDays()));

        // A new picker is created on every bind only to borrow its flag drawable; it is never
        // attached to the layout.
        final CountryCodePicker ccp = new CountryCodePicker(context);
        // The ISO short code wins when present and the numeric country code is only a fallback;
        // when both are missing, the flag view keeps whatever drawable it already had.
        if(bundle.getCountryShortCode() != null) {
            ccp.setCountryForNameCode(bundle.getCountryShortCode());
            holder.getImageViewCountryFlag().setImageDrawable(ccp.getImageViewFlag().getDrawable());
        } else {
            if (!TextUtils.isEmpty(bundle.getCountryCode())) {
                String countryCode = bundle.getCountryCode();
                Intrinsics.checkNotNull(countryCode);
                // The code must be all digits, for example "44"; anything else makes parseInt
                // throw NumberFormatException and the bind fails.
                ccp.setCountryForPhoneCode(Integer.parseInt(countryCode));
                holder.getImageViewCountryFlag().setImageDrawable(ccp.getImageViewFlag().getDrawable());
            }
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activited_bundle_layout, parent, false);
        return new ActivatedBundlesAdapter.ViewHolder(contactView);
    }

    /**
     * Stores the given list as it is and rebinds every row with notifyDataSetChanged, with no
     * diffing or item animations.
     */
    public final void setActiveBundleList(ArrayList<UserBundle> _activatedBundleList) {
        this.activatedBundleList = _activatedBundleList;
        this.notifyDataSetChanged();
    }

    /**
     * Compares an old and a new bundle list for DiffUtil: rows match by getBundleId and count as
     * unchanged only when their second and third data components are both equal.
     */
    public static final class RatingDiffCallback extends DiffUtil.Callback {
        private final List<UserBundle> newActivatedBundleList;
        private final List<UserBundle> oldActivatedBundleList;

        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((UserBundle)this.oldActivatedBundleList.get(oldItemPosition)).getBundleId() == ((UserBundle)this.newActivatedBundleList.get(newItemPosition)).getBundleId();
        }

        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final UserBundle bundle = this.oldActivatedBundleList.get(oldItemPosition);
            final String oldName = bundle.component2();
            final Integer oldMinutes = bundle.component3();

            final UserBundle newBundle = this.newActivatedBundleList.get(newItemPosition);
            final String newName = newBundle.component2();
            final Integer newMinute = newBundle.component3();

            // Intrinsics.areEqual is null-safe: two nulls count as equal, and a null against a
            // non-null value counts as different.
            return Intrinsics.areEqual(oldMinutes, newMinute) && Intrinsics.areEqual(oldName, newName);
        }

        public int getNewListSize() {
            return this.newActivatedBundleList.size();
        }

        public int getOldListSize() {
            return this.oldActivatedBundleList.size();
        }

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The base implementation returns no payload, so a changed row is rebound in full.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

        public RatingDiffCallback(List<UserBundle> oldActivatedBundleList, List<UserBundle> newActivatedBundleList) {
            super();
            this.oldActivatedBundleList = oldActivatedBundleList;
            this.newActivatedBundleList = newActivatedBundleList;
        }

    }

    /**
     * Inner class tied to its adapter instance; it keeps the four row views so that binding does
     * not repeat the lookups.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewCountryFlag;
        private TextView textViewMinutes;
        private TextView textViewDays;
        private TextView textViewCountryName;

        public final ImageView getImageViewCountryFlag() {
            return this.imageViewCountryFlag;
        }

        public final void setImageViewCountryFlag(ImageView imageViewCountryFlag) {
            this.imageViewCountryFlag = imageViewCountryFlag;
        }

        public final TextView getTextViewCountryName() {
            return this.textViewCountryName;
        }

        public final void setTextViewCountryName(TextView textViewCountryName) {
            this.textViewCountryName = textViewCountryName;
        }

        public final TextView getTextViewDays() {
            return this.textViewDays;
        }

        public final void setTextViewDays(TextView textViewDays) {
            this.textViewDays = textViewDays;
        }

        public final TextView getTextViewMinutes() {
            return this.textViewMinutes;
        }

        public final void setTextViewMinutes(TextView textViewMinutes) {
            this.textViewMinutes = textViewMinutes;
        }


        public ViewHolder(View itemView) {
            super(itemView);

            // Each lookup must succeed: checkNotNull throws NullPointerException if
            // activited_bundle_layout lacks one of these ids, so a bad layout fails when the row
            // is created rather than when it is bound.
            View view = itemView.findViewById(R.id.imageViewCountryFlag);
            Intrinsics.checkNotNull(view);
            this.imageViewCountryFlag = (ImageView)view;

            view = itemView.findViewById(R.id.textViewMinutes);
            Intrinsics.checkNotNull(view);
            this.textViewMinutes = (TextView)view;

            view = itemView.findViewById(R.id.textViewDays);
            Intrinsics.checkNotNull(view);
            this.textViewDays = (TextView)view;

            view = itemView.findViewById(R.id.textViewCountryName);
            Intrinsics.checkNotNull(view);
            this.textViewCountryName = (TextView)view;
        }
    }

    /**
     * A new context only affects flags built on later binds; rows already shown keep their
     * drawables.
     */
    public final void setContext(Context context) {
        this.context = context;
    }
}
