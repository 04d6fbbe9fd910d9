/*
 * Holds a nullable code and message plus a data string read from JSON.
 */
package com.mirara.models.datamodels.startup.forgotPassword

import com.squareup.moshi.Json

data class ForgetPasswordResponse(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var data: String
)
