/*
 * Holds a code, message and data string, all nullable, defaulting to 0 and empty strings.
 */
package com.mirara.models.datamodels.startup.preferredCountry

import com.squareup.moshi.Json

data class PreferredCountryResponse(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var data: String? = ""
)
