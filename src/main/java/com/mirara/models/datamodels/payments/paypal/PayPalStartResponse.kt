/*
 * Moshi model of a PayPal start reply: data nests an InnerClass whose url carries href, method and
 * rel.
 */
package com.mirara.models.datamodels.payments.paypal

import com.squareup.moshi.Json

data class PayPalStartResponse(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var `data`: InnerClass
) {
    data class InnerClass(
        @Json(name = "url")
        var url: PayPalUrl
    ) {
        data class PayPalUrl(
            @Json(name = "href")
            var href: String? = "",
            @Json(name = "method")
            var method: String? = "",
            @Json(name = "rel")
            var rel: String? = ""
        )
    }
}
