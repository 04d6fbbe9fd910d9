/*
 * Moshi-mapped configuration response: AppConfig carries a status code and message around an
 * InnerClass payload. That payload holds a server URL, keys, feature flags, discount notification
 * settings and a list of Country entries.
 */
package com.mirara.models.datamodels.appconfig

import com.squareup.moshi.Json as j_2

/**
 * The data field has no default and is non-null, so every construction must supply it.
 */
data class AppConfig(
    @j_2(name = "code") var code: Int? = 0,
    @j_2(name = "message") var message: String? = "",
    @j_2(name = "data") var data: InnerClass
) {
    /**
     * Of this class's fields, only isInAppOn is required and non-null.
     */
    data class InnerClass(
        @j_2(name = "mcServerUrl") var mcServerUrl: String? = "",
        @j_2(name = "stripePublishableKey") var stripePublishableKey: String? = "",
        @j_2(name = "spbclky1") var spbclky1: String? = "",
        @j_2(name = "spbclky2") var spbclky2: String? = "",
        @j_2(name = "isInAppOn") var isInAppOn: Boolean,
        @j_2(name = "isImediateUpdateAndroid") var isImediateUpdateAndroid: Boolean? = false,
        @j_2(name = "countries") var countries:List<Country> = listOf(Country()),
        @j_2(name = "isDiscountFeatureEnabled") var isDiscountFeatureEnabled: Boolean? = false,
        @j_2(name = "discountNotificationMinutes") var discountNotificationMinutes: Int? = 0,
        @j_2(name = "discountPushNotificationTitle") var discountPushNotificationTitle: String? = "",
        @j_2(name = "discountPushNotificationBody") var discountPushNotificationBody: String? = ""
    )

    /**
     * Every field here is nullable with a default.
     */
    data class Country(
        @j_2(name = "id") var id: Int? = 0,
        @j_2(name = "name") var name: String? = "",
        @j_2(name = "shortName") var shortName: String? = "",
        @j_2(name = "code") var code: String? = "",
        @j_2(name = "isTopDestination") var isTopDestination: Boolean? = false
    )
}
