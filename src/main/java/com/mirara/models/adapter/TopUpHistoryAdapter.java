/*
 * Pages top-up history into rows. Each row shows a name and a formatted date, with a payment-type
 * icon in place of the price. The equality comparator lets the paging base class diff incoming
 * pages. Binding looks up the row's views every time, picks an icon from the item's type,
 * transaction type and referral flag, and sets an invoice click. That click goes through a
 * MultiClickListener of kind 7 back to onItemClick, which posts the item to the selectedItem
 * LiveData.
 */
package com.mirara.models.adapter;

import android.app.ProgressDialog;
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

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.topup.response.TopUpHistory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TopUpHistoryAdapter extends PagingDataAdapter<TopUpHistory.DataClass.PageData, TopUpHistoryAdapter.ViewHolder> {
    /**
     * Receives the item whose invoice area was clicked. Swapping it with the setter leaves
     * observers of the old instance without updates.
     */
    private MutableLiveData<TopUpHistory.DataClass.PageData> selectedItem = new MutableLiveData<TopUpHistory.DataClass.PageData>();
    public static final Companion Companion = new Companion(null);
    /**
     * Both checks use equals, so an item whose content changed is treated as a different item. It
     * is removed and inserted rather than updated in place.
     */
    private static final DiffUtil.ItemCallback<TopUpHistory.DataClass.PageData> REPO_COMPARATOR = new DiffUtil.ItemCallback<TopUpHistory.DataClass.PageData>() {
        @Override
        public boolean areContentsTheSame(TopUpHistory.DataClass.PageData oldItem, TopUpHistory.DataClass.PageData newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(TopUpHistory.DataClass.PageData oldItem, TopUpHistory.DataClass.PageData newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The holder caches no views, so onBindViewHolder calls findViewById on every bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The comparator is handed to PagingDataAdapter, which uses it to diff pages.
     */
    public TopUpHistoryAdapter() {
        super(REPO_COMPARATOR);
    }

    public final MutableLiveData<TopUpHistory.DataClass.PageData> getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Ref.ObjectRef item = new Ref.ObjectRef();
        // getItem can return null for a placeholder; the row is then left as it was last bound.
        TopUpHistory.DataClass.PageData pageData = getItem(position);
        item.element = pageData;
        if (pageData != null) {
            ImageView paymentTypeView = (ImageView) viewHolder.itemView.findViewById(R.id.imageViewPaymentType);
            Intrinsics.checkNotNull(paymentTypeView);
            ImageView imageViewPaymentType = paymentTypeView;
            TextView bundleNameView = (TextView) viewHolder.itemView.findViewById(R.id.textViewBundleName);
            Intrinsics.checkNotNull(bundleNameView);
            TextView textViewBundleName = bundleNameView;
            TextView dateTimeView = (TextView) viewHolder.itemView.findViewById(R.id.textViewDateTime);
            Intrinsics.checkNotNull(dateTimeView);
            TextView textViewDateTime = dateTimeView;
            TextView bundlePriceView = (TextView) viewHolder.itemView.findViewById(R.id.textViewBundlePrice);
            Intrinsics.checkNotNull(bundlePriceView);
            TextView textViewBundlePrice = bundlePriceView;
            ConstraintLayout invoiceView = (ConstraintLayout) viewHolder.itemView.findViewById(R.id.invoiceLayout);
            Intrinsics.checkNotNull(invoiceView);
            ConstraintLayout invoiceLayout = invoiceView;
            ProgressDialog progressDialog = CommonFunctions.progressDialog;
            Intrinsics.checkNotNull(item.element);
            String createdAt = ((TopUpHistory.DataClass.PageData) item.element).getCreatedAt();
            // A null creation time throws a NullPointerException here before any text is set.
            Intrinsics.checkNotNull(createdAt);
            String formatTimestamp = CommonFunctions.formatTimestamp(createdAt);
            Intrinsics.checkNotNull(item.element);
            textViewBundleName.setText(String.valueOf(((TopUpHistory.DataClass.PageData) item.element).getName()));
            textViewDateTime.setText(formatTimestamp);
            // INVISIBLE, so the price stays hidden but keeps its space; the payment icon shows.
            textViewBundlePrice.setVisibility(View.INVISIBLE);
            imageViewPaymentType.setVisibility(View.VISIBLE);
            // Kind 7 makes MultiClickListener call onItemClick with this row's Ref.
            invoiceLayout.setOnClickListener(new MultiClickListener(7, this, item));

            // Type 1 shows the credit icon, 2 PayPal and 3 the Mac icon. Any other value or null
            // sets no image here, so the view keeps its current drawable.
            Integer type = ((TopUpHistory.DataClass.PageData) item.element).getType();
            if (type == null || type.intValue() != 1) {
                if (type == null || type.intValue() != 2) {
                    if (type != null && type.intValue() == 3) {
                        imageViewPaymentType.setImageResource(R.drawable.ic_mac_os);
                    }
                } else {
                    imageViewPaymentType.setImageResource(R.drawable.ic_paypal);
                }
            } else {
                imageViewPaymentType.setImageResource(R.drawable.ic_credit);
            }
            // The checks that follow override the type icon, and the referral check runs last, so
            // it wins. For example, type 1 with transaction type 2 and referral true shows the
            // referral drawable.
            Integer transactionType = ((TopUpHistory.DataClass.PageData) item.element).getTransactionType();
            if (transactionType != null && transactionType.intValue() == 2) {
                imageViewPaymentType.setImageResource(R.drawable.gift_history);
            }
            // Comparing against Boolean.TRUE treats a null flag as false.
            if (Intrinsics.areEqual(((TopUpHistory.DataClass.PageData) item.element).isReferralPayment(), Boolean.TRUE)) {
                imageViewPaymentType.setImageResource(R.drawable.mobitalk_pay);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows use the bundle_history_layout, which must contain every id looked up in
        // onBindViewHolder.
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bundle_history_layout, viewGroup, false);
        return new ViewHolder(inflatedView);
    }

    public final void setSelectedItem(MutableLiveData<TopUpHistory.DataClass.PageData> selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Static entry point for MultiClickListener; the view argument is not used.
     */
    public static void onItemClick(TopUpHistoryAdapter topUpHistoryAdapter, Ref.ObjectRef item, View view) {
        handleItemClick(topUpHistoryAdapter, item, view);
    }

    private static void handleItemClick(TopUpHistoryAdapter topUpHistoryAdapter, Ref.ObjectRef item, View view) {
        MutableLiveData<TopUpHistory.DataClass.PageData> selectedItem = topUpHistoryAdapter.selectedItem;
        Object selected = item.element;
        // A Ref holding null throws here instead of posting null to observers.
        Intrinsics.checkNotNull(selected);
        selectedItem.postValue((TopUpHistory.DataClass.PageData) selected);
    }
}
