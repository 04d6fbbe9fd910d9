/*
 * Moshi request body: amount and customer id, under capitalized JSON keys.
 */
package com.mirara.models.datamodels.payments.stripe

import com.squareup.moshi.Json

data class StripePaymentIntentRequest(
    @Json(name = "Amount")
    var amount:Int?=0,
    @Json(name = "StripeCustomerId")
    var stripeCustomerId:String?=""
)
