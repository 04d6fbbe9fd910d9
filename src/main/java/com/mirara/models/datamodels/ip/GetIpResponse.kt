/*
 * Moshi maps a reply that carries a single IP address string under "ip".
 */
package com.mirara.models.datamodels.ip

import com.squareup.moshi.Json as j_2

data class GetIpResponse(
    @j_2(name = "ip")
    var ip: String? = ""
)
