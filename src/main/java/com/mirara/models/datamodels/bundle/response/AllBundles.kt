/*
 * Moshi response model for the bundle listing, where a code and message wrap a data payload
 * holding top bundles and countries. Each top bundle embeds a full Country object next to its
 * countryId. The same Country type serves both that nested field and the standalone countries
 * list.
 */
package com.mirara.models.datamodels.bundle.response

import com.squareup.moshi.Json

data class AllBundles(
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "message")
    var message: String? = "",
    @Json(name = "data")
    var `data`: DataClass
) {
    /**
     * The data payload and both lists are non-nullable without defaults, unlike the scalar fields,
     * so the JSON must supply them.
     */
    data class DataClass(
        @Json(name = "topBundles")
        var topBundles: List<TopBundles>,
        @Json(name = "countries")
        var countries: List<Country>
    ) {
        data class TopBundles(
            @Json(name = "id")
            var id: Int? = 0,
            @Json(name = "name")
            var name: String? = "",
            @Json(name = "price")
            var price: Double? = 0.0,
            @Json(name = "minutes")
            var minutes: Int? = 0,
            @Json(name = "days")
            var days: Int? = 0,
            @Json(name = "countryId")
            var countryId: Int? = 0,
            @Json(name = "country")
            var country: Country,
            @Json(name = "isTopBundle")
            var isTopBundle: Boolean? = false
        )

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
            var isTopDestination: Boolean? = false
        )
    }
}
