/*
 * Page number, page size and search text for a paged request, serialized by Moshi.
 */
package com.mirara.models.datamodels.topup.request

import com.squareup.moshi.Json

data class TopUpRequest(
    @Json(name = "PageNo")
    var pageNo: Int? = 0,
    @Json(name = "SearchString")
    var searchString: String? = "",
    @Json(name = "PageSize")
    var pageSize: Int? = 0
)
