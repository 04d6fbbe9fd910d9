/*
 * Describes the JSON reply listing bundles for a country, read with Moshi: a status code and
 * message wrap a data object, whose bundles list gives each bundle's price, minutes, days and
 * nested country record.
 */
package com.mirara.models.datamodels.bundle.response

import com.squareup.moshi.Json

/**
 * Only data, bundles and country are non-null with no default, so with Moshi's Kotlin adapters a
 * reply lacking them fails to parse, while absent scalar fields keep their defaults.
 */
data class BundleAgainstCountry(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var data: BundleClass) {
    data class BundleClass(
        @Json(name = "bundles")
        var bundles: List<Bundles>) {
        /**
         * countryId is held next to the nested country object, and nothing here links or checks
         * the two.
         */
        data class Bundles(
            @Json(name = "id")
            var id: Int? = 0,
            @Json(name = "name")
            var name: String? = "",
            @Json(name = "price")
            var price: Int? = 0,
            @Json(name = "minutes")
            var minutes: Int? = 0,
            @Json(name = "days")
            var days: Int? = 0,
            @Json(name = "countryId")
            var countryId: Int? = 0,
            @Json(name = "country")
            var country: Country,
            @Json(name = "isTopBundle")
            var isTopBundle: Boolean? = false)

        data class Country(
            @Json(name = "id")
            var id: Int? = 0,
            @Json(name = "name")
            var name: String? = "",
            @Json(name = "shortName")
            var shortName: String? = "",
            @Json(name = "code")
            var code: String? = "",
            @Json(name = "isTopDestination")
            var isTopDestination: Boolean? = false)
    }
}
