/*
 * Moshi model of a reply holding a code, a message and a nested free-minutes count.
 */
package com.mirara.models.datamodels.otp.redeemMinutes

import com.squareup.moshi.Json as j_2

data class FreeMinutesResponse(
    @j_2(name = "code") var code: Int? = 0,
    @j_2(name = "data") val data: Data,
    @j_2(name = "message") val message: String? = "",


    ) {

    data class Data(
        @j_2(name = "freeMinutes")
        var freeMinutes: Int? = 0

    )
}
