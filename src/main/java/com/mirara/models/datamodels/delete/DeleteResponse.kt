/*
 * Deletion reply of code, message and Boolean data, with lowercase JSON keys for Moshi.
 */
package com.mirara.models.datamodels.delete

import com.squareup.moshi.Json

data class DeleteResponse(
  @Json(name="code") var code: Int?=0,
  @Json(name="message") var message: String?="",
  @Json(name="data") var data: Boolean?=false,

  )
