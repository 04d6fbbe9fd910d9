/*
 * Moshi-mapped response envelope holding a code, a message and a data object that carries the
 * ephemeral key.
 */
package com.mirara.models.datamodels.payments.stripe

import com.squareup.moshi.Json

data class StripeEphemeralKeyResponse(

    @Json(name = "code")
    var code:Int?=0,
    @Json(name = "message")
    var message:String?="",
    @Json(name = "data")
    var data:InnerClass

){
    data class InnerClass(
        @Json(name = "ephermalKey")
        var ephermalKey:String

    )
}
