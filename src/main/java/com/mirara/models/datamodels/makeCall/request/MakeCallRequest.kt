/*
 * Describes an outgoing call for Moshi JSON mapping. It carries the destination, the caller's
 * origin and contact, the balance before the call, device and build details, and flags for
 * history, blocking and privacy.
 */
package com.mirara.models.datamodels.makeCall.request

import com.squareup.moshi.Json

/**
 * Only contactNumber is non-nullable, so Kotlin code cannot set it to null. callHistory is a
 * String while the other Is-prefixed flags are Booleans, and JvmName gives their getters Java
 * names such as isCallPrivate().
 */
data class MakeCallRequest(
  @Json(name = "toCountryCode") var toCountryCode: String? = "",
  @Json(name = "toNumber") var toNumber: String? = "",
  @Json(name = "shortName") var shortName: String? = "",
  @Json(name = "BalanceBeforeCall") var balanceBeforeCall: Float? = 0F,
  @Json(name = "BuildVersion") var buildVersion: String? = "",
  @Json(name = "CallDateTime") var callDateTime: String? = "",
  @Json(name = "IsCallHistory") @get:JvmName("isCallHistory") var callHistory: String? = "",
  @Json(name = "IsCallBlockedFromApp") @get:JvmName("isCallBlockedFromApp") var callBlockedFromApp: Boolean? = false,
  @Json(name = "IsCallPrivate") @get:JvmName("isCallPrivate") var callPrivate: Boolean? = false,
  @Json(name = "CallState") var callState: String? = "",
  @Json(name = "ContactName") var contactName: String? = "",
  @Json(name = "ContactNumber") var contactNumber: String = "",
  @Json(name = "CountryNameCode") var countryNameCode: String? = "",
  @Json(name = "DevicePlatForm") var devicePlatForm: String? = "",
  @Json(name = "FromCountry") var fromCountry: String? = "",
  @Json(name = "FromNumber") var fromNumber: String? = "",
  @Json(name = "UserLocation") var userLocation: String? = ""
)
