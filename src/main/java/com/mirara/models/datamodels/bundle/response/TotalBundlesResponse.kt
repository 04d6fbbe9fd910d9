/*
 * Models a reply listing bundles grouped by country, mapped from JSON by Moshi. The outer object
 * carries a code and message plus a list of CountryBundles, each pairing a country string with its
 * MobiTalkBundle entries.
 */
package com.mirara.models.datamodels.bundle.response

import com.squareup.moshi.Json as j_2

data class TotalBundlesResponse(

    @j_2(name = "code")
    var code: Int? = 0,

    @j_2(name = "message")
    var message: String? = "",

    @j_2(name = "data")
    var data: List<CountryBundles>? = emptyList()
) {
    data class CountryBundles(

        @j_2(name = "country")
        var country: String? = "",

        @j_2(name = "bundles")
        var bundles: List<MobiTalkBundle>? = emptyList()
    )

    /**
     * Every field is nullable, so callers must handle null even though the constructor defaults
     * supply zero, empty or false.
     */
    data class MobiTalkBundle(

        @j_2(name = "id")
        var id: Int? = 0,

        @j_2(name = "name")
        var name: String? = "",

        @j_2(name = "price")
        var price: Double? = 0.0,

        @j_2(name = "perMinuteRate")
        var perMinuteRate: Double? = 0.0,

        @j_2(name = "minutes")
        var minutes: Int? = 0,

        @j_2(name = "minutesForEuro")
        var minutesForEuro: Int? = 0,

        @j_2(name = "minutesForPound")
        var minutesForPound: Int? = 0,

        @j_2(name = "days")
        var days: Int? = 0,

        @j_2(name = "isTopBundle")
        var isTopBundle: Boolean? = false,

        @j_2(name = "shortName")
        var shortName: String? = ""
    )
}
