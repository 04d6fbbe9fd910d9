/*
 * Moshi-mapped body with code, number and UDID strings, serialized under capitalized JSON keys.
 */
package com.mirara.models.datamodels.otp.resend_otp.request

import com.squareup.moshi.Json as j_2

data class ResendOTPRequest(
    @j_2(name = "Code")
    var code: String? = "",

    @j_2(name = "Number")
    var number: String? = "",


    @j_2(name = "UDID")
    var UDID: String? = ""

)
