/*
 * Moshi-mapped reply with a nullable status code and message, plus a required list of integer
 * amounts.
 */
package com.mirara.models.datamodels.recharge

import com.squareup.moshi.Json as j_2

data class Recharge(
    @j_2(name = "code") var code: Int? = 0,
    @j_2(name = "message") var message: String? = "",
    @j_2(name = "data") var data: InnerClass
) {
    data class InnerClass(
        @j_2(name = "amounts") var amounts: List<Int>
    )
}
