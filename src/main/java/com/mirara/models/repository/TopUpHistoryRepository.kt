/*
 * Supplies top-up history pages from the web API to the Paging library, keyed by a 1-based page
 * number. Each load writes its page number into the injected request object before calling the
 * API, so that object is updated on every load. Non-successful responses, IO errors and HTTP
 * exceptions become LoadResult.Error.
 */
package com.mirara.models.repository

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiService
import retrofit2.HttpException
import com.mirara.models.datamodels.topup.request.TopUpRequest
import com.mirara.models.datamodels.topup.response.TopUpHistory
import java.io.IOException

class TopUpHistoryRepository (private val webApi: ApiService,
                              private val topUpRequest: TopUpRequest):
    PagingSource<Int, TopUpHistory.DataClass.PageData>() {

    override fun getRefreshKey(state: PagingState<Int, TopUpHistory.DataClass.PageData>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Recovers the anchor page's own key: prevKey 2 gives 3, or nextKey 4 gives 3.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TopUpHistory.DataClass.PageData> {
        val pageNo = params.key ?: TOP_UP_HISTORY_STARTING_PAGE_INDEX
         try {
             topUpRequest.pageNo=pageNo
            val response = webApi.getTopUpsHistory(topUpRequest)
            // A non-successful response becomes an error result instead of a thrown exception.
            if (!response.isSuccessful) return LoadResult.Error(HttpException(response))

            val data = response.body()!!.data.pagedData
            // Page 1 has no previous page, and page 3 gets prevKey 2.
            val prevKey = if (pageNo == TOP_UP_HISTORY_STARTING_PAGE_INDEX) null else pageNo - 1
            // An empty page ends forward paging; otherwise the next page number follows.
            val nextKey = if (response.body()!!.data.pagedData.isNotEmpty()) pageNo + 1 else null
            return LoadResult.Page(data,prevKey,nextKey)
        } catch (exception: IOException) {
            Log.d(TAG, "load: ${exception.message}")
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            Log.d(TAG, "load: ${exception.message}")
            return LoadResult.Error(exception)
        }
    }

    companion object {
        private const val TAG = "TopUpHistoryRepository"
        private const val TOP_UP_HISTORY_STARTING_PAGE_INDEX = 1
    }
}
