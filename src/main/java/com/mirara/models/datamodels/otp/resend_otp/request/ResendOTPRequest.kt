package com.mirara.models.datamodels.otp.resend_otp.request

import ue.j_2

/**
 * Defaults on every field allow a no-argument instance that is filled in later.
 */
data class ResendOTPRequest(
    @j_2(name = "Code")
    var Code: String? = "",

    @j_2(name = "Number")
    var Number: String? = "",


    @j_2(name = "UDID")
    var UDID: String? = ""

)
