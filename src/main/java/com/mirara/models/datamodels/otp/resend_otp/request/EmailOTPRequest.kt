/*
 * Moshi-mapped body sending a UDID, an email address and a signup state, each defaulting empty.
 */
package com.mirara.models.datamodels.otp.resend_otp.request

import com.squareup.moshi.Json as j_2

data class EmailOTPRequest(
    @j_2(name = "UDID") var UDID: String? = "",
    @j_2(name = "Email") var Email: String? = "",
    @j_2(name = "SignupState") var signupState: String? = ""
)
