/*
 * Moshi request body that starts a PayPal payment with a whole-number Amount, defaulting to 0.
 */
package com.mirara.models.datamodels.payments.paypal

import com.squareup.moshi.Json

data class PayPalStartRequest(
    @Json(name = "Amount")
    var amount: Int? = 0
)
