/*
 * Shows paged bundle purchase history, one row per PageData with its name, formatted subscription
 * time, price with currency symbol and a country flag. Items arrive through the PagingDataAdapter
 * base, which diffs pages with REPO_COMPARATOR. onBindViewHolder looks up the row's views on every
 * bind, because ViewHolder stores none. Tapping a row's invoice layout goes through
 * handleInvoiceClick to postSelectedItem, which posts that item to selectedItem for observers.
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
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.bundle.response.BundleHistory;
import com.mirara.models.datamodels.bundle.response.BundleHistory.DataClass.PageData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * A simple [androidx.paging.PagingDataAdapter] for the UI.
 */
public final class BundleHistoryAdapter
        extends PagingDataAdapter<BundleHistory.DataClass.PageData, BundleHistoryAdapter.ViewHolder> {

    public static final BundleHistoryAdapter.Companion Companion = new BundleHistoryAdapter.Companion();

    /**
     * Both checks use whole-item equality, so an item whose fields change is not matched to its
     * old version and is shown as removed and inserted rather than updated in place.
     */
    private static final DiffUtil.ItemCallback<BundleHistory.DataClass.PageData> REPO_COMPARATOR = new DiffUtil.ItemCallback<BundleHistory.DataClass.PageData>() {
        public boolean areItemsTheSame(BundleHistory.DataClass.PageData oldItem, BundleHistory.DataClass.PageData newItem) {
            return Intrinsics.areEqual(oldItem,newItem);
        }

        public boolean areContentsTheSame(BundleHistory.DataClass.PageData oldItem, BundleHistory.DataClass.PageData newItem) {
            return Intrinsics.areEqual(oldItem,newItem);
        }
    };

    private MutableLiveData<BundleHistory.DataClass.PageData> selectedItem = new MutableLiveData<>();

    private Context context;

    /**
     * Scales by display density and truncates toward zero: 18 dp at density 1.5 gives 27 px, and
     * at density 2.625 gives 47.25, which becomes 47.
     */
    public final int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float)dp * density);
    }

    public BundleHistoryAdapter(Context mContext) {
        super(REPO_COMPARATOR);
        this.context = mContext;
    }

    public final Context getContext() {
        return this.context;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        Ref.ObjectRef<BundleHistory.DataClass.PageData> itemRef = new Ref.ObjectRef<>();
        // getItem can return null for a placeholder that paging has not loaded yet; such rows are
        // left unbound and get no click listener.
        itemRef.element = this.getItem(position);
        if (itemRef.element != null) {
            View found = holder.itemView.findViewById(R.id.imageViewPaymentType);
            // checkNotNull throws NullPointerException when bundle_history_layout lacks one of
            // these ids.
            Intrinsics.checkNotNull(found);
            ImageView imageViewPaymentType = (ImageView)found;
            found = holder.itemView.findViewById(R.id.textViewBundleName);
            Intrinsics.checkNotNull(found);
            TextView textViewBundleName = (TextView)found;
            found = holder.itemView.findViewById(R.id.textViewDateTime);
            Intrinsics.checkNotNull(found);
            TextView textViewDateTime = (TextView)found;
            found = holder.itemView.findViewById(R.id.textViewBundlePrice);
            Intrinsics.checkNotNull(found);
            TextView textViewBundlePrice = (TextView)found;
            found = holder.itemView.findViewById(R.id.invoiceLayout);
            Intrinsics.checkNotNull(found);
            View invoiceLayout = (ConstraintLayout)found;
            String subscribedDate = ((PageData)itemRef.element).getSubscribedDate();
            // A null subscription date throws here before anything is shown, so every loaded item
            // must carry one.
            Intrinsics.checkNotNull(subscribedDate);
            final String foramttedDate = CommonFunctions.formatTimestamp(subscribedDate);
            textViewBundleName.setText(String.valueOf(((PageData)itemRef.element).getName()));
            textViewDateTime.setText(foramttedDate);
            // The currency symbol is appended after the price text.
            textViewBundlePrice.setText(((PageData)itemRef.element).getPrice() + CommonFunctions.getCurrencySymbol());

            ViewGroup.LayoutParams params = imageViewPaymentType.getLayoutParams();
            Context itemContext = holder.itemView.getContext();
            // The icon height is fixed at 18 dp, converted with the row's own context so that it
            // follows that screen's density.
            params.height = this.dpToPx(18, itemContext);
            imageViewPaymentType.setLayoutParams(params);

            // A fresh picker on every bind only supplies the flag for the item's country short
            // name. It is never added to the layout, and its flag drawable is placed in
            // imageViewPaymentType.
            final CountryCodePicker ccp = new CountryCodePicker(this.context);
            ccp.setAutoDetectedCountry(true);
            ccp.setInternationalFormattingOnly(true);
            ccp.setNumberAutoFormattingEnabled(true);
            ccp.setCountryForNameCode(((PageData)itemRef.element).getCountryShortName());
            imageViewPaymentType.setImageDrawable(ccp.getImageViewFlag().getDrawable());
            // The lambda captures itemRef, so a click reports the item bound at this moment.
            invoiceLayout.setOnClickListener(view -> handleInvoiceClick(this, itemRef, view));
        }

    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_history_layout, parent, false);
        return new ViewHolder(view);
    }

    public static void handleInvoiceClick(BundleHistoryAdapter adapter, Ref.ObjectRef ref, View view) {
        postSelectedItem(adapter, ref, view);
    }

    public final MutableLiveData<BundleHistory.DataClass.PageData> getSelectedItem() {
        return this.selectedItem;
    }

    private static final void postSelectedItem(
            BundleHistoryAdapter adapter,
            Ref.ObjectRef itemRef, View view) {
        MutableLiveData liveData = adapter.selectedItem;
        Object item = itemRef.element;
        // onBindViewHolder attaches the listener only for non-null items, so this check holds for
        // clicks that come from a bound row.
        Intrinsics.checkNotNull(item);
        // postValue delivers on the main thread; repeated clicks before delivery collapse into a
        // single delivery of the last item.
        liveData.postValue(item);
    }

    public final void setSelectedItem(MutableLiveData<BundleHistory.DataClass.PageData> selectedItem) {
        this.selectedItem = selectedItem;
    }


    public final void setContext(Context context) {
        this.context = context;
    }

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Holds no view references; onBindViewHolder finds the views through itemView each time.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }




}
