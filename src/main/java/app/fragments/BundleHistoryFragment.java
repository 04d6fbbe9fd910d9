/*
 * Shows a paged, searchable list of bundle history entries. onCreateView inflates the layout,
 * wraps a BundleHistoryAdapter with a retry-capable load-state header and footer, and starts the
 * first load. It then adds a load-state listener that switches among the progress bar, the list,
 * the search field and an empty-state message. The adapter's selected item and the search field's
 * editor actions are handled by ObserverCallback and SearchEditorActionListener, each given this
 * fragment. onDestroyView undoes the view wiring, while the adapter field and the lazily created
 * BundleViewModel outlive the view.
 */
package app.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bundles.ui.SearchEditorActionListener;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.mirara.R;
import com.mirara.models.adapter.BundleHistoryAdapter;
import com.mirara.models.adapter.LoadStateAdapter;
import com.mirara.models.adapter.ObserverCallback;
import com.mirara.ui.activities.bundles.BundleViewModel;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class BundleHistoryFragment extends HiltBundleFragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Kept in a field so onDestroyView removes the same instance that was added; a new lambda
     * would not match it.
     */
    private Function1<CombinedLoadStates, Unit> loadStateListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // root is kept for every later findViewById.
        this.rootView = inflater.inflate(R.layout.fragment_bundle_history, viewGroup, false);
        Intrinsics.checkNotNull(this.rootView);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView_bundle_history);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        BundleHistoryAdapter bundleHistoryAdapter = new BundleHistoryAdapter(context);
        // Stored before the retry lambdas are built, because they read this field when a retry is
        // tapped, not now.
        this.adapter = bundleHistoryAdapter;
        recyclerView.setHasFixedSize(true);
        Context requireContext = requireContext();
        // A span count of 1 gives one item per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext, 1));
        BundleHistoryAdapter bundleHistoryAdapter2 = this.adapter;
        if (bundleHistoryAdapter2 != null) {
            // Asks the paging adapter to retry its last failed load; the header and the footer
            // each get their own copy of this callback.
            Function0<Unit> retryHeader = () -> {
                PagingDataAdapter headerTarget = this.adapter;
                if (headerTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bundleHistoryAdapter");
                    throw null;
                }
                headerTarget.retry();
                return Unit.INSTANCE;
            };
            LoadStateAdapter headerAdapter = new LoadStateAdapter(retryHeader);
            Function0<Unit> retryFooter = () -> {
                PagingDataAdapter footerTarget = this.adapter;
                if (footerTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bundleHistoryAdapter");
                    throw null;
                }
                footerTarget.retry();
                return Unit.INSTANCE;
            };
            // The concat adapter puts the header before the bundle rows and the footer after them,
            // each driven by the paging adapter's load states.
            ConcatAdapter withLoadStateHeaderAndFooter = bundleHistoryAdapter2.withLoadStateHeaderAndFooter(headerAdapter, new LoadStateAdapter(retryFooter));
            recyclerView.setAdapter(withLoadStateHeaderAndFooter);
            // Starts the first load with an empty query in the view's lifecycle scope, before
            // the load-state listener below is added.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new BundleHistoryCoroutine(this, "").invoke(completion));
            BundleHistoryAdapter pagingDataAdapter = this.adapter;
            if (pagingDataAdapter != null) {
                // The progress bar shows only
                // while refresh is Loading. The list and search field show only when refresh is
                // NotLoading, so on a refresh error all three are hidden.
                loadStateListener = (CombinedLoadStates loadState) -> {
                    Intrinsics.checkNotNullParameter(loadState, "loadState");
                    View progressRoot = this.rootView;
                    Intrinsics.checkNotNull(progressRoot);
                    View progressBar = (ProgressBar) progressRoot.findViewById(R.id.requestProgressBar);
                    Intrinsics.checkNotNullExpressionValue(progressBar, "root!!.requestProgressBar");
                    progressBar.setVisibility(loadState.getSource().getRefresh() instanceof LoadState.Loading ? View.VISIBLE : View.GONE);
                    View listRoot = this.rootView;
                    Intrinsics.checkNotNull(listRoot);
                    View historyList = (RecyclerView) listRoot.findViewById(R.id.recyclerView_bundle_history);
                    Intrinsics.checkNotNullExpressionValue(historyList, "root!!.recyclerView_bundle_history");
                    historyList.setVisibility(loadState.getSource().getRefresh() instanceof LoadState.NotLoading ? View.VISIBLE : View.GONE);
                    View searchRoot = this.rootView;
                    Intrinsics.checkNotNull(searchRoot);
                    View searchField = (EditText) searchRoot.findViewById(R.id.editText_history_search);
                    Intrinsics.checkNotNullExpressionValue(searchField, "root!!.editText_history_search");
                    searchField.setVisibility(loadState.getSource().getRefresh() instanceof LoadState.NotLoading ? View.VISIBLE : View.GONE);
                    // Example: a search matches nothing, so refresh is NotLoading, append has
                    // reached its end and the adapter holds 0 items; the list is hidden, the
                    // empty-state layout and search field are shown, the message is set, and the
                    // lambda returns.
                    if (loadState.getSource().getRefresh() instanceof LoadState.NotLoading && loadState.getAppend().getEndOfPaginationReached()) {
                        PagingDataAdapter currentAdapter = this.adapter;
                        if (currentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bundleHistoryAdapter");
                            throw null;
                        }
                        // getItemCount counts bundle rows only, because it is called on the paging
                        // adapter, not on the concat adapter that also holds the header and
                        // footer.
                        if (currentAdapter.getItemCount() < 1) {
                            View emptyListRoot = this.rootView;
                            Intrinsics.checkNotNull(emptyListRoot);
                            View emptyList = (RecyclerView) emptyListRoot.findViewById(R.id.recyclerView_bundle_history);
                            Intrinsics.checkNotNullExpressionValue(emptyList, "root!!.recyclerView_bundle_history");
                            emptyList.setVisibility(View.GONE);
                            View emptyStateRoot = this.rootView;
                            Intrinsics.checkNotNull(emptyStateRoot);
                            View emptyState = emptyStateRoot.findViewById(R.id.emptyStateLayout);
                            Intrinsics.checkNotNullExpressionValue(emptyState, "root!!.emptyStateLayout");
                            emptyState.setVisibility(View.VISIBLE);
                            View emptySearchRoot = this.rootView;
                            Intrinsics.checkNotNull(emptySearchRoot);
                            View emptySearchField = (EditText) emptySearchRoot.findViewById(R.id.editText_history_search);
                            Intrinsics.checkNotNullExpressionValue(emptySearchField, "root!!.editText_history_search");
                            emptySearchField.setVisibility(View.VISIBLE);
                            View messageRoot = this.rootView;
                            Intrinsics.checkNotNull(messageRoot);
                            ((TextView) messageRoot.findViewById(R.id.emptyStateLayout)
                                    .findViewById(R.id.textViewEmptyStateMessage))
                                    .setText("No Bundle Found");
                            // Returning early keeps the empty state visible; the code below would
                            // hide it.
                            return Unit.INSTANCE;
                        }
                    }
                    // Every other case hides the empty-state layout, for example while loading or
                    // when at least one bundle is listed.
                    View hiddenStateRoot = this.rootView;
                    Intrinsics.checkNotNull(hiddenStateRoot);
                    View hiddenState = hiddenStateRoot.findViewById(R.id.emptyStateLayout);
                    Intrinsics.checkNotNullExpressionValue(hiddenState, "root!!.emptyStateLayout");
                    hiddenState.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                };
                pagingDataAdapter.addLoadStateListener(loadStateListener);
                BundleHistoryAdapter bundleHistoryAdapter3 = this.adapter;
                if (bundleHistoryAdapter3 != null) {
                    // Observed with the view's lifecycle owner, so the observer is dropped when
                    // the view is destroyed, not only when the fragment is.
                    bundleHistoryAdapter3.getSelectedItem().observe(getViewLifecycleOwner(), new ObserverCallback(7, this));
                    View view = this.rootView;
                    Intrinsics.checkNotNull(view);
                    ((EditText) view.findViewById(R.id.editText_history_search)).setOnEditorActionListener(new SearchEditorActionListener(1, this));
                    // Returns the inflated root, which stays in rootView until onDestroyView.
                    return this.rootView;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bundleHistoryAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bundleHistoryAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bundleHistoryAdapter");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removed before rootView is cleared: the listener reads rootView through checkNotNull and
        // would throw if it fired after that.
        adapter.removeLoadStateListener(loadStateListener);

        View view = this.rootView;
        Intrinsics.checkNotNull(view);
        ((RecyclerView) view.findViewById(R.id.recyclerView_bundle_history)).setAdapter(null);

        // Releases the destroyed view hierarchy; the next onCreateView inflates and stores a new
        // root.
        this.rootView = null;
        this.viewCache.clear();
    }

    public final String logTag = "BundleHistoryFragment";

    /**
     * Unlike rootView, this is not cleared in onDestroyView, so the same adapter persists until
     * onCreateView replaces it.
     */
    public BundleHistoryAdapter adapter;

    /**
     * Lazy holder: the BundleViewModel is created on first access, not in the constructor.
     */
    public final ViewModelLazy viewModel;

    public View rootView;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public BundleHistoryFragment() {
        super();
        OwnerProducer ownerProducer = new OwnerProducer(this);
        // The store producer and the factory producer share one owner producer built from this
        // fragment, so both resolve against the same owner.
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BundleViewModel.class), new StoreProducer(ownerProducer), new FactoryProducer(ownerProducer, this));
    }
}
