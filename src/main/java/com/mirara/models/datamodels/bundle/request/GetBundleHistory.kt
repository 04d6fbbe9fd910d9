/*
 * Moshi request body for paging and searching bundle history; each field defaults to zero or
 * empty.
 */
package com.mirara.models.datamodels.bundle.request

import com.squareup.moshi.Json

data class GetBundleHistory(
    @Json(name = "PageNo" )
    var pageNo :Int? =0,
    @Json(name = "SearchString")
    var searchString : String? ="",
    @Json(name = "PageSize")
    var pageSize:Int?=0,

)
