/*
 * Moshi-mapped payment verification response: code and message wrap a data object with a numeric
 * status and a bonus amount.
 */
package com.mirara.models.datamodels.payments.stripe

import com.squareup.moshi.Json

data class VerifyPaymentResponse(
    @Json(name = "code")
    var code:Int?=0,
    @Json(name = "message")
    var message:String?="",
    @Json(name = "data")
    var data:InnerClass

){
    data class InnerClass(
        @Json(name = "status")
        var status:Int?=0,
        @Json(name = "bonusAmount")
        var bonusAmount:Double?=0.0

    )
}
