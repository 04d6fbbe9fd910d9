/*
 * Moshi maps an invoice reply onto a status code and message that wrap one nested record of price,
 * subscription date and card payment details.
 */
package com.mirara.models.datamodels.invoice

import com.squareup.moshi.Json as j_2

data class InvoiceResponse(
    @j_2(name = "code")
    var code: Int? = 0,
    @j_2(name = "message")
    var message: String? = "",
    @j_2(name = "data")
    var `data`: DataClass
) {
    /**
     * Holds the invoice record read from the "data" object, where each field is nullable with a
     * zero or empty default.
     */
    data class DataClass(
        @j_2(name = "id")
        var id: Int? = 0,
        @j_2(name = "price")
        var price: Float? = 0f,
        @j_2(name = "subscribedDate")
        var subscribedDate: String? = "",
        @j_2(name = "paymentMethod")
        var paymentMethod: String? = "",
        @j_2(name = "last4Digits")
        var last4Digits: String? = "",
        @j_2(name = "brand")
        var brand: String? = "",
        @j_2(name = "receiptType")
        var receiptType: Int? = 0
    )
}
