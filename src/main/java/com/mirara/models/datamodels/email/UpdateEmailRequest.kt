/*
 * Carries an email, signup state and UDID under capitalized JSON keys for Moshi.
 */
package com.mirara.models.datamodels.email

import com.squareup.moshi.Json

data class UpdateEmailRequest(
    @Json(name="Email") var email: String?="",
    @Json(name="SignupState") var signupState: String?="",
    @Json(name="UDID") var UDID: String?="",

    )
