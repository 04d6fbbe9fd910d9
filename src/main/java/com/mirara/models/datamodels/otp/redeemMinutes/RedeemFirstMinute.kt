/*
 * Moshi request body pairing an OTP code with a UDID and a signup state.
 */
package com.mirara.models.datamodels.otp.redeemMinutes

import com.squareup.moshi.Json as j_2

data class RedeemFirstMinute(
    @j_2(name = "OtpCode")
    var OtpCode: String? = "",
    @j_2(name = "UDID")
    var UDID: String? = "",


    @j_2(name = "SignupState")
    var signupState: String? = ""

)
