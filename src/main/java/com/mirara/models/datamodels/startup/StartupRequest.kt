/*
 * Moshi-mapped request body of eight nullable string fields, each defaulting to empty, sent under
 * capitalized JSON keys.
 */
package com.mirara.models.datamodels.startup

import com.squareup.moshi.Json as j_2

/**
 * A partly filled instance still serializes, since every field has a default.
 */
data class StartupRequest(
    @j_2(name = "Code") var code: String? = "",
    @j_2(name = "Number") var number: String? = "",
    @j_2(name = "VerificationCode") var verificationCode: String? = "",
    @j_2(name = "Password") var password: String? = "",
    @j_2(name = "UDID") var UDID: String? = "",
    @j_2(name = "SignupState") var signupState: String? = "",
    @j_2(name = "ReferralCode") var referralCode: String? = "",
    @j_2(name = "IntegrityToken") var integrityToken: String? = ""
)
