/*
 * Moshi reply to the notification setting call: a code, message and data string, each nullable,
 * defaulting to 0 or empty.
 */
package com.mirara.models.datamodels.notification

import com.squareup.moshi.Json

data class SetNotificationOffResponse(
    @Json(name = "code")
    var code: Int? = 0,

    @Json(name = "message")
    var message: String? = "",

    @Json(name = "data")
    var data: String? = ""
)
