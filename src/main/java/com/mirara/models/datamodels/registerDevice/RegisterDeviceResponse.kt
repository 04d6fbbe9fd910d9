/*
 * Moshi-mapped reply holding only a nullable numeric code and message.
 */
package com.mirara.models.datamodels.registerDevice

import com.squareup.moshi.Json as j_2

data class RegisterDeviceResponse(
    @j_2(name = "code") var code: Int? = 0,
    @j_2(name = "message") var message: String? = ""
)
