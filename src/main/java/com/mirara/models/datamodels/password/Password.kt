/*
 * Moshi model pairing a password with a signup state under capitalized JSON keys.
 */
package com.mirara.models.datamodels.password

import com.squareup.moshi.Json

data class Password(
    @Json(name = "Password")
    var password: String? = "",

    @Json(name = "SignupState")
    var signupState: String? = ""

)
