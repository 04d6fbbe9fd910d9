/*
 * Nullable record of one OTP check: phone details, entered code, screen and tap flags, platform,
 * date and API reply.
 */
package com.mirara.models.datamodels.otp

data class OtpVerification (
    var apiResponse: String?="",
    var countryCode: String?="",
    var phoneNumber: String?="",
    var screenPresented: Boolean?=false,
    var verificationCode: String?="",
    var verifyTapped: Boolean?=false,
    var platform: String?="",
    var date: String?=""
    )
