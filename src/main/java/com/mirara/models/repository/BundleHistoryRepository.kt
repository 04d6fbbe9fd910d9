/*
 * Feeds bundle history into Paging 3 by fetching numbered pages from the web API with one shared
 * GetBundleHistory request. load maps page index n (starting at 1) to a Page with keys n-1 and
 * n+1. It drops prevKey at page 1 and nextKey on an empty result. IO and HTTP failures become
 * LoadResult.Error.
 */
package com.mirara.models.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiService
import com.mirara.models.datamodels.bundle.request.GetBundleHistory
import com.mirara.models.datamodels.bundle.response.BundleHistory
import retrofit2.HttpException
import java.io.IOException

class BundleHistoryRepository(
    private val webApi: ApiService,
    private val getBundleHistory: GetBundleHistory
) : PagingSource<Int, BundleHistory.DataClass.PageData>() {
    companion object {
        private const val BUNDLE_HISTORY_STARTING_PAGE_INDEX = 1
    }

    override fun getRefreshKey(state: PagingState<Int, BundleHistory.DataClass.PageData>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Reload key from the page nearest the anchor: prevKey 2 gives 3. On the first page,
            // prevKey is null, so nextKey 2 gives 1.
            anchorPage?.prevKey?.plus(BUNDLE_HISTORY_STARTING_PAGE_INDEX)
                ?: anchorPage?.nextKey?.minus(BUNDLE_HISTORY_STARTING_PAGE_INDEX)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BundleHistory.DataClass.PageData> {
        val bundleHistoryPageIndex = params.key ?: BUNDLE_HISTORY_STARTING_PAGE_INDEX

        return try {
            // The request object is shared across loads, and only its page number changes per
            // call.
            getBundleHistory.pageNo = bundleHistoryPageIndex

            val response = webApi.getBundlesHistory(getBundleHistory)

            // A null body, as on a non-2xx response, is thrown as HttpException so the catch below
            // reports it.
            val bundleHistoryList = (response.body() ?: throw HttpException(response)).data.pagedData

            val nextBundleHistoryKey =
                if (bundleHistoryList.isEmpty()) {
                    null
                } else {
                    bundleHistoryPageIndex + 1
                }

            val prevPageNo =
                if (bundleHistoryPageIndex == BUNDLE_HISTORY_STARTING_PAGE_INDEX) null
                else bundleHistoryPageIndex - 1

            LoadResult.Page(
                data = bundleHistoryList,
                prevKey = prevPageNo,
                nextKey = nextBundleHistoryKey
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
