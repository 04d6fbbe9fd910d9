/*
 * Holds a call's destination, duration, state, bundle and per-minute rate as a Moshi-mapped data
 * class, whose JSON keys mix camelCase and capitalized names.
 */
package com.mirara.models.datamodels.makeCall.amount

import com.squareup.moshi.Json

/**
 * Every property is nullable and has a default, so a no-argument constructor exists, and JvmName
 * gives Java callers isLandline() in place of getLandline().
 */
data class DetectAmount(
  @Json(name = "toCountryCode") var toCountryCode: String? = "",
  @Json(name = "toNumber") var toNumber: String? = "",
  @Json(name = "shortName") var shortName: String? = "",
  @Json(name = "isLandline") @get:JvmName("isLandline") var landline: Boolean? = false,
  @Json(name = "Duration") var duration: Float? = 0F,
  @Json(name = "CallId") var callId: Int? = 0,
  @Json(name = "State") var state: String? = "",
  @Json(name = "BundleName") var bundleName: String? = "",
  @Json(name = "PerMinuteRate") var perMinuteRate: Double? = 0.0,
  @Json(name = "UserIP") var userIP: String? = ""
)
