package api;

import com.mirara.models.datamodels.bundle.request.BuyBundleRequest;
import com.mirara.models.datamodels.bundle.request.GetBundleHistory;
import com.mirara.models.datamodels.bundle.response.AllBundles;
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry;
import com.mirara.models.datamodels.bundle.response.BundleHistory;
import com.mirara.models.datamodels.bundle.response.BuyBundleResponse;
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;
import com.mirara.models.datamodels.delete.DeleteRequest;
import com.mirara.models.datamodels.delete.DeleteResponse;
import com.mirara.models.datamodels.email.UpdateEmailRequest;
import com.mirara.models.datamodels.email.UpdateEmailResponse;
import com.mirara.models.datamodels.email.VerifyEmailResponse;
import com.mirara.models.datamodels.history.CallHistory;
import com.mirara.models.datamodels.history.CallHistoryResponse;
import com.mirara.models.datamodels.invoice.InvoiceResponse;
import com.mirara.models.datamodels.ip.GetIpResponse;
import com.mirara.models.datamodels.makeCall.amount.DetectAmount;
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest;
import com.mirara.models.datamodels.makeCall.response.MakeCallResponse;
import com.mirara.models.datamodels.makeCall.response.UserCredentialResponse;
import com.mirara.models.datamodels.notification.SetNotificationOff;
import com.mirara.models.datamodels.notification.SetNotificationOffResponse;
import com.mirara.models.datamodels.otp.redeemMinutes.FreeMinutesResponse;
import com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute;
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest;
import com.mirara.models.datamodels.otp.resend_otp.response.ResendOTPResponse;
import com.mirara.models.datamodels.password.Password;
import com.mirara.models.datamodels.payments.paypal.PayPalStartRequest;
import com.mirara.models.datamodels.payments.paypal.PayPalStartResponse;
import com.mirara.models.datamodels.payments.stripe.StripeEphemeralKeyResponse;
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest;
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentResponse;
import com.mirara.models.datamodels.payments.stripe.VerifyPaymentResponse;
import com.mirara.models.datamodels.rates.TotalRates;
import com.mirara.models.datamodels.recharge.Recharge;
import com.mirara.models.datamodels.registerDevice.RegisterDeviceRequest;
import com.mirara.models.datamodels.registerDevice.RegisterDeviceResponse;
import com.mirara.models.datamodels.startup.StartupResponse;
import com.mirara.models.datamodels.startup.forgotPassword.ChangePasswordResponse;
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryRequest;
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryResponse;
import com.mirara.models.datamodels.support.CustomerSupportRequest;
import com.mirara.models.datamodels.support.CustomerSupportResponse;
import com.mirara.models.datamodels.topup.request.TopUpRequest;
import com.mirara.models.datamodels.topup.response.TopUpHistory;
import com.mirara.models.logout.LogoutResponse;

import ml.Response;

import ol.Body;
import ol.GET;
import ol.POST;
import ol.Query;
import ol.Url;

import zf.Continuation;

/**
 * Server endpoints. Each method takes a continuation and returns Object; the result arrives as a
 * Response of the named type.
 */
public interface ApiService {

    /**
     * hasRecentCalls goes out as a query value; the response type is UserBundleResponse.
     */
    @GET("Home/GetHomeScreenData")
    Object getHomeScreenData(@Query("hasRecentCalls") boolean hasRecentCalls, Continuation<? super Response<UserBundleResponse>> continuation);

    //TopUp

    @GET("TopUp/GetTopUpOptions")
    Object getTopUpOptions(Continuation<? super Response<Recharge>> continuation);

    /**
     * Grouped with top-ups but served under the Bundle/ path, and sent as POST with a TopUpRequest
     * body.
     */
    @POST("Bundle/GetTopUpsHistory")
    Object getTopUpsHistory(@Body TopUpRequest history, Continuation<? super Response<TopUpHistory>> continuation);

    // Bundles

    @GET("/api/Bundle/FetchBundles")
    Object fetchBundles(@Query("currency") int currency, Continuation<? super Response<TotalBundlesResponse>> continuation);

    @GET("Bundle/GetBundlesAgainstCountry")
    Object getBundlesAgainstCountry(@Query("CountryId") int countryId, Continuation<? super Response<BundleAgainstCountry>> continuation);

    @POST("Bundle/BuyBundle")
    Object buyBundle(@Body BuyBundleRequest buyBundleRequest, Continuation<? super Response<BuyBundleResponse>> continuation);

    /**
     * POST with no body; only the continuation is passed.
     */
    @POST("Bundle/GetAppBundleScreenData")
    Object getAppBundleScreenData(Continuation<? super Response<AllBundles>> continuation);

    @POST("Bundle/GetBundlesHistory")
    Object getBundlesHistory(@Body GetBundleHistory bundleHistory, Continuation<? super Response<BundleHistory>> continuation);

    /**
     * Same endpoint as getInvoiceReceipt, but sends only id, and its result type differs from that
     * method's Response<InvoiceResponse>.
     */
    @GET("Bundle/GetReceiptById")
    Object getReceiptById(@Query("id") int id, Continuation<? super ml.b_2<xg.d0_2>> continuation);

    /**
     * isBundle and isIOS are always sent as query values here, so callers must choose both.
     */
    @GET("Bundle/GetReceiptById")
    Object getInvoiceReceipt(@Query("id") int id, @Query("isBundle") boolean isBundle, @Query("isIOS") boolean isIos,
            Continuation<? super Response<InvoiceResponse>> continuation);

    /**
     * The query key is 'currency' although the parameter is named currencyId; fetchBundles uses
     * the same key.
     */
    @GET("Rates/GetAllRates")
    Object getAllRates(@Query("currency") int currencyId, Continuation<? super Response<TotalRates>> continuation);

    @POST("Home/DeviceRegister")
    Object registerDevice(@Body RegisterDeviceRequest registerDeviceRequest, Continuation<? super Response<RegisterDeviceResponse>> continuation);

    /**
     * callPreReq and deductAmountInAdvance both return MakeCallResponse, so callers read the same
     * fields from either.
     */
    @POST("Account/CallPreReq")
    Object callPreReq(@Body MakeCallRequest callPreReqRequest, Continuation<? super Response<MakeCallResponse>> continuation);

    @POST("Account/DeductAmountInAdvance")
    Object deductAmountInAdvance(@Body DetectAmount callPreReqRequest, Continuation<? super Response<MakeCallResponse>> continuation);

    /**
     * The leading '/api/' is written out here and in fetchBundles, while the other paths here have
     * no leading slash; change both together if that prefix changes.
     */
    @GET("/api/Account/GetSipCredentials")
    Object getSipCredentials(Continuation<? super Response<UserCredentialResponse>> continuation);

    @POST("Call/AddCallHistory")
    Object addCallHistory(@Body CallHistory callHistory, Continuation<? super Response<CallHistoryResponse>> continuation);

    @POST("Account/SetPreferredCountry")
    Object setPreferredCountry(@Body PreferredCountryRequest preferredCountryRequest, Continuation<? super Response<PreferredCountryResponse>> continuation);

    @POST("Account/SetNotificationOnOff")
    Object setNotificationOnOff(@Body SetNotificationOff preferredCountryRequest, Continuation<? super Response<SetNotificationOffResponse>> continuation);

    @POST("Account/DeleteAccount")
    Object deleteAccount(@Body DeleteRequest deleteAccountRequest, Continuation<? super Response<DeleteResponse>> continuation);

    //Payments

    @POST("Stripe/CreatePaymentIntent")
    Object createPaymentIntent(@Body StripePaymentIntentRequest paymentIntent, Continuation<? super Response<StripePaymentIntentResponse>> continuation);

    /**
     * transactionId is an int query value, so ids must fit in 32 bits.
     */
    @GET("Stripe/VerifyPayment")
    Object verifyPayment(@Query("transactionId") int transactionId, Continuation<? super Response<VerifyPaymentResponse>> continuation);

    /**
     * The caller passes the Stripe API version string, which is sent as a query value.
     */
    @GET("Stripe/EphermalKey")
    Object getEphemeralKey(@Query("stripeVersion") String stripeVersion, Continuation<? super Response<StripeEphemeralKeyResponse>> continuation);

    @POST("PayPal/payPalStartPayment")
    Object payPalStartPayment(@Body PayPalStartRequest paymentIntent, Continuation<? super Response<PayPalStartResponse>> continuation);

    /**
     * createPassword and changePassword post the same Password body but return different types;
     * createPassword's result matches login's.
     */
    @POST("Account/CreatePassword")
    Object createPassword(@Body Password password, Continuation<? super Response<StartupResponse>> continuation);

    @POST("Account/ChangePassword")
    Object changePassword(@Body Password password, Continuation<? super Response<ChangePasswordResponse>> continuation);

    @GET("Account/Logout")
    Object logout(Continuation<? super Response<LogoutResponse>> continuation);

    @POST("Account/UpdateEmail")
    Object updateEmail(@Body UpdateEmailRequest updateEmailRequest, Continuation<? super Response<UpdateEmailResponse>> continuation);

    /**
     * Shares ResendOTPResponse with AccountApi.resendOtp.
     */
    @POST("Account/SendEmailOTP")
    Object sendEmailOtp(@Body EmailOTPRequest resend, Continuation<? super Response<ResendOTPResponse>> continuation);

    @GET("Account/GetUser")
    Object getUser(Continuation<? super Response<StartupResponse>> continuation);

    /**
     * No fixed path: the request goes to the link passed in, so callers must pass a complete URL.
     */
    @GET
    Object verifyEmail(@Url String link, Continuation<? super Response<VerifyEmailResponse>> continuation);

    @POST("Account/ContactUs")
    Object contactUs(@Body CustomerSupportRequest customerSupportRequest, Continuation<? super Response<CustomerSupportResponse>> continuation);

    @POST("Account/RedeemFirstMinute")
    Object redeemFirstMinute(@Body RedeemFirstMinute redeemFirstMinute, Continuation<? super Response<FreeMinutesResponse>> continuation);

    /**
     * Full URL, so this call goes to the public ipify service and not the app's server; the JSON
     * format is fixed in the query.
     */
    @GET("https://api.ipify.org?format=json")
    Object getIp(Continuation<? super Response<GetIpResponse>> continuation);

}
