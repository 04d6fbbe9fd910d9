/*
 * Moshi maps a call-history reply onto a nullable status code, a message and a Boolean data flag.
 */
package com.mirara.models.datamodels.history

import com.squareup.moshi.Json as j_2

data class CallHistoryResponse(
    @j_2(name = "code")
    var code: Int? = 0,
    @j_2(name = "message")
    var message: String? = "",
    @j_2(name = "data")
    var data: Boolean? = false
)
