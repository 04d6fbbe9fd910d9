/*
 * Holds a numeric code and message that Moshi reads from lowercase JSON keys.
 */
package com.mirara.models.datamodels.support

import com.squareup.moshi.Json

data class CustomerSupportResponse(
        @Json(name = "code")
        var code: Int? = 0,
        @Json(name = "message")
        var message: String? = ""
)
