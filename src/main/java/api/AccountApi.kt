/*
 * Declares the account endpoints Retrofit turns into POST calls: sign-in, registration, one-time
 * codes and password recovery. An HTTP error status still returns a Response, so callers check it
 * before using the body. BasicAuthApi extends this interface and carries all of them.
 */
package api

import com.mirara.models.datamodels.otp.resend_otp.request.ResendOTPRequest
import com.mirara.models.datamodels.otp.resend_otp.response.ResendOTPResponse
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordOTPRequest
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApi {

    @POST("Account/Login")
    suspend fun login(@Body startupRequest: StartupRequest): Response<StartupResponse>

    @POST("Account/Register")
    suspend fun register(@Body startupRequest: StartupRequest): Response<StartupResponse>

    @POST("Account/VerifyOTP")
    suspend fun verifyOtp(@Body startupRequest: StartupRequest): Response<StartupResponse>

    @POST("Account/ResendOTP")
    suspend fun resendOtp(@Body resend: ResendOTPRequest): Response<ResendOTPResponse>

    /**
     * Takes the same StartupRequest as login, register and verifyOtp but answers with
     * ForgetPasswordResponse instead of StartupResponse.
     */
    @POST("Account/ForgotPassword")
    suspend fun forgotPassword(@Body forgotPasswordRequest: StartupRequest): Response<ForgetPasswordResponse>

    @POST("Account/VerifyForgotPasswordCode")
    suspend fun verifyForgotPasswordCode(@Body verifyCodeRequest: ForgetPasswordOTPRequest): Response<StartupResponse>
}
