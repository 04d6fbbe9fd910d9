/*
 * Loads top-up history that matches a search query through Paging and sends each page snapshot to
 * the fragment's adapter. load asks for page 1 with a page size of 10, then builds a Pager from a
 * repository factory tied to the view model. It caches the pager's flow in that view model's scope
 * and collects it. Each PagingData goes to a ManagedCollector, which submits it against the
 * fragment's view lifecycle.
 */
package app.fragments

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.bundles.ui.TopUpHistoryRepositoryFactory
import com.mirara.models.datamodels.topup.request.TopUpRequest
import com.mirara.models.datamodels.topup.response.TopUpHistory
import com.mirara.ui.activities.bundles.BundleViewModel
import kotlinx.coroutines.flow.collectLatest

class TransactionHistoryLoader(
    private val fragment: TopUpHistoryFragment,
    private val query: String
) {
    suspend fun load() {
        val request = TopUpRequest().apply {
            pageNo = 1
            pageSize = 10
            searchString = query
        }

        // The view model is read once here, and the repository factory and the cache scope both
        // use this one instance.
        val tempViewModel: BundleViewModel = fragment.bundleViewModel.value

        val repositoryFactory = TopUpHistoryRepositoryFactory(tempViewModel, request)

        // The field was set just above, so the !! call cannot throw.
        val pager = Pager(
            config = PagingConfig(request.pageSize!!),
            pagingSourceFactory = repositoryFactory
        )

        // With collectLatest, a newer PagingData cancels an unfinished collect. load keeps
        // suspending for as long as the flow emits.
        pager.flow
            .cachedIn(tempViewModel.viewModelScope)
            .collectLatest { pagingData -> ManagedCollector(fragment).collect(pagingData) }
    }


    class ManagedCollector(private val fragment: TopUpHistoryFragment) {
        suspend fun collect(pagingData: PagingData<TopUpHistory.DataClass.PageData>) {
            Log.d(fragment.TAG, "getBundleHistoryBefore:")
            // This overload takes the view lifecycle and does not suspend, so the "After" log runs
            // right after the data is handed over.
            fragment.topUpHistoryAdapter.submitData(
                fragment.viewLifecycleOwner.lifecycle,
                pagingData
            )
            Log.d(fragment.TAG, "getBundleHistoryAfter: ")
        }
    }

}
