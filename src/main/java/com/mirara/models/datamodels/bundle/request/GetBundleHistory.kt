package com.mirara.models.datamodels.bundle.request

import ue.Json

/**
 * Defaults apply only when an argument is omitted; passing null explicitly still stores null.
 */
data class GetBundleHistory(
    @Json(name = "PageNo" )
    var PageNo :Int? =0,
    @Json(name = "SearchString")
    var SearchString : String? ="",
    @Json(name = "PageSize")
    var PageSize:Int?=0,

)
