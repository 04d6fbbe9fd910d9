/*
 * Models a user bundle response as Moshi-annotated data classes: a wrapper holding a status code,
 * a message and a data payload with account figures, app configuration, reward settings, call
 * rates and top bundles. Every property is a nullable var with a non-null default, and each @Json
 * name fixes the JSON key apart from the Kotlin name. Country is nested inside both RatesClass and
 * TopBundles.
 */
package com.mirara.models.datamodels.bundle.response

import com.squareup.moshi.Json as j_2

/**
 * data defaults to Bundles(), whose own defaults fill the three lists with placeholder entries, so
 * a response built with no arguments already carries a non-empty nested tree rather than nulls.
 */
data class UserBundleResponse(
    @j_2(name = "code")
    var code: Int? = 0,
    @j_2(name = "message")
    var message: String? = "",
    @j_2(name = "data")
    var data: Bundles? = Bundles()
) {
    /**
     * Defaults apply only when an argument is omitted. The three list fields then hold one
     * all-default element rather than being empty, so an isEmpty() check will find a placeholder
     * entry. The key column keeps its JSON name "Id" under the property id.
     */
    data class Bundles(
        @j_2(name = "Id")
        var id: Int? = 0,
        @j_2(name = "balance")
        var balance: String? = "",
        @j_2(name = "activatedBundles")
        var activatedBundles: List<UserBundle>? = listOf(UserBundle()),
        @j_2(name = "appConfig")
        var appConfig: AppConfig? = AppConfig(),
        @j_2(name = "rewardSettings")
        var rewardSettings: RewardSettings? = RewardSettings(),
        @j_2(name = "rates")
        var rates: List<RatesClass>? = listOf(RatesClass()),
        @j_2(name = "topBundles")
        var topBundles        : List<TopBundles>? = listOf(TopBundles()),
        @j_2(name = "isNotificationOn")
        var isNotificationOn: Boolean?= false,
        @j_2(name = "maxBalanceLimit")
        var maxBalanceLimit: Int?= 0,
        @j_2(name = "isMinuteRedeemed")
        var isMinuteRedeemed: Boolean?= false,
        @j_2(name = "freeMinutes")
        var freeMinutes: Int?= 0,
        @j_2(name = "referralCode")
        var referralCode: String?= "",
        @j_2(name = "referalCount")
        var referalCount: Int?= 0,
        @j_2(name = "totalRewardedAmount")
        var totalRewardedAmount: Double?= 0.0,
    ) {
        /**
         * maxBalanceLimit also exists on Bundles under the same JSON key. The two are separate
         * fields, each read from its own level of the JSON object, and nothing here keeps them
         * equal.
         */
        data class AppConfig(
            @j_2(name = "mxcxux")
            var mxcxux: String? = "",
            @j_2(name = "sxpxkx")
            var sxpxkx: String? = "",
            @j_2(name = "isInAppOn")
            var isInAppOn: Boolean? = false,
            @j_2(name = "maxBalanceLimit")
            var maxBalanceLimit: Int? = 0,
        )

        /**
         * The mobile, landline and sms rates are Float, unlike the Double amounts elsewhere. Each
         * entry holds both a countryId and a full Country object, and nothing in these classes
         * checks that the two agree.
         */
        data class RatesClass(
            @j_2(name = "id")
            var id: Int? = 0,
            @j_2(name = "countryId")
            var countryId: Int? = 0,
            @j_2(name = "mobile")
            var mobile: Float? = 0F,
            @j_2(name = "landline")
            var landline: Float? = 0F,
            @j_2(name = "sms")
            var sms: Float? = 0F,
            @j_2(name = "country")
            var country: Country? = Country(),
        )

        /**
         * price is a Float while the reward amounts are Double. isTopBundle defaults to false, so
         * an entry built without that argument is not marked as a top bundle.
         */
        data class TopBundles(
            @j_2(name = "id")
            var id          : Int? = 0,
            @j_2(name = "name")
            var name        : String? = "",
            @j_2(name = "price")
            var price       : Float? = 0f,
            @j_2(name = "minutes")
            var minutes     : Int? = 0,
            @j_2(name = "days")
            var days        : Int? = 0,
            @j_2(name = "countryId")
            var countryId   : Int? = 0,
            @j_2(name = "country")
            var country     : Country? = Country(),
            @j_2(name = "isTopBundle")
            var isTopBundle : Boolean? = false
        )

        /**
         * code is a String here, unlike the Int code on the response wrapper.
         */
        data class Country(
            @j_2(name = "id"               ) var id                : Int?     = 0,
            @j_2(name = "name"             ) var name              : String?  = "",
            @j_2(name = "shortName"        ) var shortName         : String?  = "",
            @j_2(name = "code"             ) var code              : String?  = "",
            @j_2(name = "isTopDestination" ) var isTopDestination  : Boolean? = false
        )

        /**
         * The money fields are Double and the friend threshold is Int. All defaults are zero, so a
         * RewardSettings built without arguments has every field set to zero.
         */
        data class RewardSettings(
            @j_2(name = "rewardAmount")
            var rewardAmount: Double? = 0.0,
            @j_2(name = "rewardFriendThreshold")
            var rewardFriendThreshold: Int? = 0,
            @j_2(name = "rewardAmountAfterThreshold")
            var rewardAmountAfterThreshold: Double? = 0.0,
            @j_2(name = "userRechargeBeforeRewardThreshold")
            var userRechargeBeforeRewardThreshold: Double? = 0.0,
            @j_2(name = "userRechargeAfterRewardThreshold")
            var userRechargeAfterRewardThreshold: Double? = 0.0,
        )
    }
}
