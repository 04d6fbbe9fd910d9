/*
 * Request body pairing a nullable country id with a signup state, keyed PreferredCountryId and
 * SignupState.
 */
package com.mirara.models.datamodels.startup.preferredCountry

import com.squareup.moshi.Json

data class PreferredCountryRequest(
    @Json(name = "PreferredCountryId")
    var preferredCountryId: Int? = 0,
    @Json(name = "SignupState")
    var signupState: String? = ""
)
