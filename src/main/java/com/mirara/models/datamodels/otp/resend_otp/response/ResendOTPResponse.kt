/*
 * Moshi-mapped reply to an OTP resend request, holding a numeric code, a data string and a
 * message.
 */
package com.mirara.models.datamodels.otp.resend_otp.response

import com.squareup.moshi.Json

data class ResendOTPResponse(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "data")
    val `data`: String? = "",
    @Json(name = "message")
    val message: String? = ""
)
