/*
 * Moshi-mapped response whose code and message wrap a client secret and transaction id.
 */
package com.mirara.models.datamodels.payments.stripe

import com.squareup.moshi.Json

data class StripePaymentIntentResponse(
    @Json(name = "code")
    var code:Int?=0,
    @Json(name = "message")
    var message:String?="",
    @Json(name = "data")
    var data:InnerClass
){
    /**
     * Nullable fields, defaulting to empty secret and zero id.
     */
    data class InnerClass(
        @Json(name = "clientSecret")
        var clientSecret:String?="",
        @Json(name = "transactionId")
        var transactionId:Int?=0
    )
}
