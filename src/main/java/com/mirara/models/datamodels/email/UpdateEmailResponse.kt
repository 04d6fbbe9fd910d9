/*
 * Email update reply shaped like the deletion reply, except its data is a string.
 */
package com.mirara.models.datamodels.email

import com.squareup.moshi.Json

data class UpdateEmailResponse(
  @Json(name="code") var code: Int?=0,
  @Json(name="message") var message: String?="",
  @Json(name="data") var data: String?="",

  )
