/*
 * Carries a support subject and message, serialized by Moshi under capitalized keys.
 */
package com.mirara.models.datamodels.support

import com.squareup.moshi.Json

data class CustomerSupportRequest(
    @Json(name = "Subject")
    var subject: String? = "",
    @Json(name = "Message")
    var message: String? = ""

)
