/*
 * Moshi maps a bundle purchase reply's code and message from JSON.
 */
package com.mirara.models.datamodels.bundle.response

import com.squareup.moshi.Json as j_2

data class BuyBundleResponse(

    @j_2(name = "code")
    var code: Int? = 0,

    @j_2(name = "message")
    var message: String? = ""
)
