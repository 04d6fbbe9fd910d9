package com.mirara.models.datamodels.bundle.response

import java.io.Serializable

/**
 * An activated bundle: a row of ActivatedBundleTable, keyed by bundleId.
 */
data class UserBundle(
    var bundleId: Int? = 0,
    var name: String? = "",
    var remainingMinutes: Int? = 0,
    var remainingDays: Int? = 0,
    var expiryDate: String? = "",
    var countryId: Int? = 0,
    var countryCode: String? = "",
    var countryShortCode: String? = ""
) : Serializable
