/*
 * Streams paged bundle history into the fragment's adapter. The request starts at page 1 with 10
 * items and the optional search text, and its page size also sets the PagingConfig. Pages are
 * cached in the view model's scope, and each PagingData is submitted to the adapter.
 */
package app.fragments

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.bundles.ui.BundleHistoryRepositoryFactory
import com.mirara.models.datamodels.bundle.request.GetBundleHistory
import com.mirara.ui.activities.bundles.BundleViewModel
import kotlinx.coroutines.flow.collectLatest

class BundleHistoryCoroutine(private val fragment: BundleHistoryFragment, private val searchString: String?) {

    suspend operator fun invoke() {
        val getBundleHistory = GetBundleHistory()
        getBundleHistory.pageNo = 1
        getBundleHistory.pageSize = 10
        getBundleHistory.searchString = searchString
        // The fragment's view model must be a BundleViewModel, or this cast throws a
        // ClassCastException.
        val viewModel = fragment.viewModel.value as BundleViewModel

        Pager(
            //controls pagination behaviour
            PagingConfig(
                getBundleHistory.pageSize!!
            ),
            //a function to return pagingSource
            pagingSourceFactory = BundleHistoryRepositoryFactory(viewModel, getBundleHistory)

        ).flow.cachedIn(viewModel.viewModelScope).collectLatest { pagingData  ->
            Log.d(fragment.logTag, "getBundleHistoryBefore:")
            // collectLatest cancels a submission still in progress when newer data arrives, and
            // tying it to the view lifecycle stops it once the view is destroyed.
            fragment.adapter.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
            Log.d(fragment.logTag, "getBundleHistoryAfter: ")
        }
    }
}
