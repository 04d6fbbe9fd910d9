/*
 * Holds an integer code and a message read from JSON keys "code" and "message".
 */
package com.mirara.models.datamodels.startup.forgotPassword

import com.squareup.moshi.Json

data class ChangePasswordResponse(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = ""
)
