/*
 * Shows a paged top-up transaction history in a single-column list, with a search box, a progress
 * bar and an empty-state layout. The view model is resolved lazily through the owner, store and
 * factory producers, which all point at this fragment. onCreateView wires the paging adapter with
 * retry header and footer, starts the first load in a coroutine and installs a load-state listener
 * that switches which views are visible. onDestroyView undoes the listener and the adapter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirara.R;
import com.mirara.models.adapter.LoadStateAdapter;
import com.mirara.models.adapter.TopUpHistoryAdapter;
import com.mirara.ui.activities.bundles.BundleViewModel;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listeners.EditorActionListener;

import app.bundles.ui.ResultObserver;

public final class TopUpHistoryFragment extends HiltHistoryDetailFragment {
    public static final int INITIAL_STATE = 0;

    public View rootView;
    /**
     * Cleared when the view is destroyed, so no cached view outlives it.
     */
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    public TopUpHistoryAdapter topUpHistoryAdapter;
    /**
     * Kept in a field so that the same instance can be removed in onDestroyView.
     */
    private Function1<CombinedLoadStates, Unit> loadStateListener;

    public final String TAG = "TopUpHistoryFragment";
    public final ViewModelLazy<BundleViewModel> bundleViewModel;

    /**
     * Only the lazy holder is built here; the BundleViewModel itself is created on first access,
     * through the store and factory producers.
     */
    public TopUpHistoryFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(this);
        bundleViewModel = (ViewModelLazy<BundleViewModel>) FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(BundleViewModel.class),
                new StoreProducer(ownerProducer),
                new FactoryProducer(ownerProducer, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_up_history, container, false);
        RecyclerView recyclerView_top_up_history = (RecyclerView) rootView.findViewById(R.id.recyclerView_top_up_history);
        topUpHistoryAdapter = new TopUpHistoryAdapter();
        recyclerView_top_up_history.setHasFixedSize(true);
        // A span count of 1 makes the grid behave as a one-column list.
        recyclerView_top_up_history.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        // The header and footer both call retry on the adapter, so a failed load can be retried
        // from either end of the list.
        recyclerView_top_up_history.setAdapter(
                topUpHistoryAdapter.withLoadStateHeaderAndFooter(
                        new LoadStateAdapter(() -> {
                            topUpHistoryAdapter.retry();
                            return Unit.INSTANCE;
                        }),
                        new LoadStateAdapter(() -> {
                            topUpHistoryAdapter.retry();
                            return Unit.INSTANCE;
                        })));

        // Starts the history query with empty search text. It runs in the view's lifecycle
        // scope, not the fragment's.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, completion) -> new TransactionHistoryLoader(this, "").load(completion));

        // Driven by the source refresh state: Loading shows only the progress bar, NotLoading
        // shows the list and the search box, and an error state hides all three.
        loadStateListener = loadState -> {
            rootView.findViewById(R.id.topUpRequestProgressBar).setVisibility(
                    loadState.getSource().getRefresh() instanceof LoadState.Loading ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.recyclerView_top_up_history).setVisibility(
                    loadState.getSource().getRefresh() instanceof LoadState.NotLoading ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.editText_history_search).setVisibility(
                    loadState.getSource().getRefresh() instanceof LoadState.NotLoading ? View.VISIBLE : View.GONE);
            // The list finished loading without any item: show the empty state instead
            if (loadState.getSource().getRefresh() instanceof LoadState.NotLoading
                    && loadState.getAppend().getEndOfPaginationReached()
                    && topUpHistoryAdapter.getItemCount() < 1) {
                // For example, a search with no rows reaches NotLoading with end of pagination
                // reached and 0 items, so the list gives way to the empty message while the search
                // box stays visible for another query.
                rootView.findViewById(R.id.recyclerView_top_up_history).setVisibility(View.GONE);
                rootView.findViewById(R.id.emptyStateLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.editText_history_search).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.emptyStateLayout)
                        .findViewById(R.id.textViewEmptyStateMessage))
                        .setText("No Transaction Found");
                return Unit.INSTANCE;
            }
            // Any other state hides the empty layout, so it goes away once a later load brings
            // items.
            rootView.findViewById(R.id.emptyStateLayout).setVisibility(View.GONE);
            return Unit.INSTANCE;
        };
        topUpHistoryAdapter.addLoadStateListener(loadStateListener);

        // Bound to the view lifecycle, so this observer is dropped when the view is destroyed.
        topUpHistoryAdapter.getSelectedItem().observe(getViewLifecycleOwner(), new ResultObserver(8, this));

        ((EditText) rootView.findViewById(R.id.editText_history_search))
                .setOnEditorActionListener(new EditorActionListener(1, this));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener must be removed before rootView is nulled below, because it dereferences
        // rootView and the adapter can still report load states.
        topUpHistoryAdapter.removeLoadStateListener(loadStateListener);
        ((RecyclerView) rootView.findViewById(R.id.recyclerView_top_up_history)).setAdapter(null);
        // Must come after the lookup above, which still needs the root view.
        rootView = null;
        viewCache.clear();
    }
}
