package com.mirara.models.datamodels.topup.request

import com.squareup.moshi.Json

/**
 * Property names match the capitalised JSON keys; both page values default to 0.
 */
data class TopUpRequest(
    @Json(name = "PageNo")
    var PageNo: Int? = 0,
    @Json(name = "SearchString")
    var SearchString: String? = "",
    @Json(name = "PageSize")
    var PageSize: Int? = 0
)
