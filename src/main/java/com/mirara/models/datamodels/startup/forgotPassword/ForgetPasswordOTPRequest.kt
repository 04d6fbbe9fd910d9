/*
 * Request body of four nullable strings, each defaulting to empty, written by Moshi under the keys
 * Code, Number, SmsCode and uDID.
 */
package com.mirara.models.datamodels.startup.forgotPassword

import com.squareup.moshi.Json

data class ForgetPasswordOTPRequest(
    @Json(name = "Code")
    var code: String? = "",
    @Json(name = "Number")
    var number: String? = "",
    @Json(name = "SmsCode")
    var smsCode: String? = "",
    @Json(name = "uDID")
    var UDID: String? = ""
)
