/*
 * Carries the code, message and data of the call pre-check and the advance deduction. data
 * defaults to an empty DataClass, so it is non-null even when the object is built without
 * arguments.
 */
package com.mirara.models.datamodels.makeCall.response

/**
 * Answer of Account/CallPreReq and Account/DeductAmountInAdvance.
 */
data class MakeCallResponse(
    var code: Int? = 0,
    var message: String? = "",
    var data: DataClass = DataClass()
) {
    /**
     * callId and bundleName are non-null, with defaults 0 and empty; the other four fields are
     * nullable with false, empty or 0.0 defaults.
     */
    data class DataClass(
        var isCallAllowed: Boolean? = false,
        var isLandline: Boolean? = false,
        var callId: Int = 0,
        var estimatedMinutes: String? = "",
        var rateCharged: Double? = 0.0,
        var bundleName: String = ""
    )
}
