/*
 * Holds one value, the deliverability string, which Moshi maps from the deliverability key.
 */
package com.mirara.models.datamodels.email

import com.squareup.moshi.Json

data class VerifyEmailResponse(
    @Json(name = "deliverability") var deliverability: String?="",
    )
