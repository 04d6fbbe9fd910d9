/*
 * Dispatches a row click to a static handler on one of eight adapter classes, chosen by kind. The
 * adapter and data are kept as given and cast at click time, so the caller must pair each kind
 * with the matching adapter type. Kind 0 receives the row item directly; every other kind receives
 * a Ref.ObjectRef holding the item.
 */
package com.mirara.models.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirara.models.datamodels.rates.TotalRates;

import kotlin.jvm.internal.Ref;

/**
 * One instance always routes to the same adapter handler, because kind, data and adapter are all
 * final.
 */
public final class AdapterClickListener implements View.OnClickListener {

    /**
     * Values 0 to 6 pick specific adapters; anything else falls to the TopRatesAdapter branch.
     */
    public final int kind;
    public final Object data;
    public final RecyclerView.Adapter adapter;

    /**
     * No cast happens here, so a mismatched adapter or data type throws ClassCastException only
     * when the view is clicked.
     */
    public AdapterClickListener(RecyclerView.Adapter adapter, Object data, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.data = data;
    }

    // Routes the click to the adapter handler selected by kind.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 receives the rate object itself rather than a Ref wrapper.
                RatesMultipleViewAdapter.CustomViewHolder.onCountryCardClick((RatesMultipleViewAdapter) adapter, (TotalRates.Rates.SubRatesClass) data, view);
                return;
            case 1:
                BundleHistoryAdapter.handleInvoiceClick((BundleHistoryAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
            case 2:
                CallHistoryAdapter.selectContact((CallHistoryAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
            case 3:
                ContactsAdapter.onContactClick((ContactsAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
            case 4:
                CountryRatesAdapter.onCountryRateClick((CountryRatesAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
            case 5:
                SingleBundleAdapter.onItemClick((SingleBundleAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
            case 6:
                TopDestinationBundlesAdapter.onOuterLayoutClick((TopDestinationBundlesAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
            // TopRatesAdapter passes kind 7, which reaches this default branch.
            default:
                TopRatesAdapter.onItemClick((TopRatesAdapter) adapter, (Ref.ObjectRef) data, view);
                return;
        }
    }
}
