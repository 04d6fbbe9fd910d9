/*
 * Describes a paged top-up history reply for Moshi: a status code and message wrap a data block
 * holding the total count and one page of entries.
 */
package com.mirara.models.datamodels.topup.response

import com.squareup.moshi.Json

data class TopUpHistory(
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
         * isReferralPayment has no default, so code building a PageData must pass it, even as
         * null.
         */
        data class PageData(
            @Json(name = "id")
            var id: Int? = 0,
            @Json(name = "name")
            var name: String? = "",
            @Json(name = "type")
            var type: Int? = 0,
            @Json(name = "transactionType")
            var transactionType: Int? = 0,
            @Json(name = "createdAt")
            var createdAt: String? = "",
            @Json(name = "isReferralPayment")
            var isReferralPayment: Boolean?
        )
    }
}
