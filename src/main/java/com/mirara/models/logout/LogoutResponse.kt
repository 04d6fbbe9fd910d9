/*
 * Moshi model of a logout reply holding a numeric code, message and data string.
 */
package com.mirara.models.logout

import com.squareup.moshi.Json

data class LogoutResponse(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var data: String? = ""
)
