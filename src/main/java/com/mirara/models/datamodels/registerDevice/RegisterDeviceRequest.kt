/*
 * Request body holding a device name, UDID, Android-platform flag and auth token, sent under the
 * capitalized JSON keys named in each annotation.
 */
package com.mirara.models.datamodels.registerDevice

import com.squareup.moshi.Json as j_2

data class RegisterDeviceRequest(
    @j_2(name = "DeviceName") var deviceName: String? = "",
    @j_2(name = "UDID") var UDID: String? = "",
    @j_2(name = "IsAndroidPlatform") var isAndroidPlatform: Boolean? = false,
    @j_2(name = "AuthToken") var authToken: String? = ""
)
