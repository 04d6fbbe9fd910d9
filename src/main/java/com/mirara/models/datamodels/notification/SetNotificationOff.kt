/*
 * Moshi request body that carries the IsNotificationOn setting, which defaults to false.
 */
package com.mirara.models.datamodels.notification

import com.squareup.moshi.Json

data class SetNotificationOff(
    @Json(name = "IsNotificationOn")
    var IsNotificationOn: Boolean? = false

)
