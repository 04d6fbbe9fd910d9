/*
 * Deletion comment, numeric reason and password, mapped by Moshi to capitalized JSON keys.
 */
package com.mirara.models.datamodels.delete

import com.squareup.moshi.Json

data class DeleteRequest(
    @Json(name="Comment") var comment: String?="",
    @Json(name="DeletionReason") var deletionReason: Int?=0,
    @Json(name="Password") var password: String?="",

)
