/*
 * Models a paged bundle subscription history reply read with Moshi: the envelope's data holds a
 * count and one page of entries, each with a name, country short name, price and subscription
 * date.
 */
package com.mirara.models.datamodels.bundle.response

import com.squareup.moshi.Json

data class BundleHistory(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var data: DataClass
) {
    data class DataClass(
        @Json(name = "count")
        var count: Int? = 0,
        @Json(name = "pagedData")
        var pagedData: List<PageData>
    ) {
        /**
         * The price here is a Double, unlike the Int price on BundleAgainstCountry bundles, and
         * subscribedDate stays the raw JSON string, unparsed.
         */
        data class PageData(
            @Json(name = "id")
            var id: Int? = 0,
            @Json(name = "name")
            var name: String? = "",
            @Json(name = "countryShortName")
            var countryShortName: String? = "",
            @Json(name = "price")
            var price: Double? = 0.0,
            @Json(name = "subscribedDate")
            var subscribedDate: String? = "") {
        }
    }
}
