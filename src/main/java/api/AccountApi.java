package api;

import com.mirara.models.datamodels.otp.resend_otp.request.ResendOTPRequest;
import com.mirara.models.datamodels.otp.resend_otp.response.ResendOTPResponse;
import com.mirara.models.datamodels.startup.StartupRequest;
import com.mirara.models.datamodels.startup.StartupResponse;
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordOTPRequest;
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordResponse;

import ml.Response;

import ol.Body;
import ol.POST;

import zf.Continuation;

public interface AccountApi {

    /**
     * Login, register, verifyOtp and forgotPassword all post the same StartupRequest type, so each
     * caller must fill the fields its own call needs.
     */
    @POST("Account/Login")
    Object login(@Body StartupRequest startupRequest, Continuation<? super Response<StartupResponse>> continuation);

    @POST("Account/Register")
    Object register(@Body StartupRequest startupRequest, Continuation<? super Response<StartupResponse>> continuation);

    @POST("Account/VerifyOTP")
    Object verifyOtp(@Body StartupRequest startupRequest, Continuation<? super Response<StartupResponse>> continuation);

    /**
     * Response type is shared with ApiService.sendEmailOtp.
     */
    @POST("Account/ResendOTP")
    Object resendOtp(@Body ResendOTPRequest resend, Continuation<? super Response<ResendOTPResponse>> continuation);

    @POST("Account/ForgotPassword")
    Object forgotPassword(@Body StartupRequest forgotPasswordRequest, Continuation<? super Response<ForgetPasswordResponse>> continuation);

    /**
     * Uses its own request type but returns StartupResponse, the same type as login.
     */
    @POST("Account/VerifyForgotPasswordCode")
    Object verifyForgotPasswordCode(@Body ForgetPasswordOTPRequest verifyCodeRequest, Continuation<? super Response<StartupResponse>> continuation);
}
