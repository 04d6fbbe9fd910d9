/*
 * Moshi request body naming the bundle to buy, under JSON key BundleId.
 */
package com.mirara.models.datamodels.bundle.request

import com.squareup.moshi.Json

data class BuyBundleRequest(
    @Json(name ="BundleId")
    var bundleId:Int?=0
)
