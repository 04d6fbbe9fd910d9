/*
 * Moshi-mapped response for rate lookups: a status code and message wrap a data object whose rates
 * list holds one entry per country with mobile, landline and SMS prices.
 */
package com.mirara.models.datamodels.rates

import com.squareup.moshi.Json

/**
 * Only data, and inside it rates, are non-nullable with no default, so every other field may be
 * left out of the JSON.
 */
data class TotalRates(
    @Json(name = "code")
    var code: Int?=0,
    @Json(name = "message")
    var message: String? ="",
    @Json(name = "data")
    var data: Rates
){
    data class Rates(
        @Json(name = "rates")
        var rates: List<SubRatesClass>
    ){
        data class SubRatesClass(
            @Json(name = "id")
            var id: Int? =0,
            @Json(name = "countryId")
            var countryId: Int? =0,
            @Json(name = "mobile")
            var mobile: Float?=0.0F,
            @Json(name = "landline")
            var landline: Float?=0.0F,
            @Json(name = "sms")
            var sms: Float?=0.0F,
            @Json(name = "country")
            var country: Country?=Country(),
            var attributeControlTypeId: Int? =0,
            var attributeName: String? ="",
            var showCount: Boolean?=false

        ){
            data class Country (
                @Json(name = "id")
                var id: Int?=0,
                @Json(name = "name")
                var name: String?="",
                @Json(name = "shortName")
                var shortName: String?="",
                @Json(name = "code")
                var code: String?="",
                @Json(name = "isTopDestination")
                var isTopDestination: Boolean?=false,
                var contactCount: Int?=0
            )
        }
    }
}
