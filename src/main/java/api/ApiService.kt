/*
 * Declares the app's main server endpoints for Retrofit: home data, top-ups, bundles, receipts,
 * rates, calls, account settings, payments and e-mail. Paths without a leading slash resolve under
 * the base URL, while the two starting with "/api/" replace the base URL's path. Every suspend
 * method returns a Response even on an HTTP error status, so callers check isSuccessful before
 * using the body; getReceiptById alone hands back an unexecuted Call. WebApi extends this
 * interface.
 */
package api

import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.bundle.request.GetBundleHistory
import com.mirara.models.datamodels.bundle.response.AllBundles
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry
import com.mirara.models.datamodels.bundle.response.BundleHistory
import com.mirara.models.datamodels.bundle.response.BuyBundleResponse
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse
import com.mirara.models.datamodels.bundle.response.UserBundleResponse
import com.mirara.models.datamodels.delete.DeleteRequest
import com.mirara.models.datamodels.delete.DeleteResponse
import com.mirara.models.datamodels.email.UpdateEmailRequest
import com.mirara.models.datamodels.email.UpdateEmailResponse
import com.mirara.models.datamodels.email.VerifyEmailResponse
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.history.CallHistoryResponse
import com.mirara.models.datamodels.invoice.InvoiceResponse
import com.mirara.models.datamodels.ip.GetIpResponse
import com.mirara.models.datamodels.makeCall.amount.DetectAmount
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest
import com.mirara.models.datamodels.makeCall.response.MakeCallResponse
import com.mirara.models.datamodels.makeCall.response.UserCredentialResponse
import com.mirara.models.datamodels.notification.SetNotificationOff
import com.mirara.models.datamodels.notification.SetNotificationOffResponse
import com.mirara.models.datamodels.otp.redeemMinutes.FreeMinutesResponse
import com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest
import com.mirara.models.datamodels.otp.resend_otp.response.ResendOTPResponse
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.payments.paypal.PayPalStartRequest
import com.mirara.models.datamodels.payments.paypal.PayPalStartResponse
import com.mirara.models.datamodels.payments.stripe.StripeEphemeralKeyResponse
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentResponse
import com.mirara.models.datamodels.payments.stripe.VerifyPaymentResponse
import com.mirara.models.datamodels.rates.TotalRates
import com.mirara.models.datamodels.recharge.Recharge
import com.mirara.models.datamodels.registerDevice.RegisterDeviceRequest
import com.mirara.models.datamodels.registerDevice.RegisterDeviceResponse
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datamodels.startup.forgotPassword.ChangePasswordResponse
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryRequest
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryResponse
import com.mirara.models.datamodels.support.CustomerSupportRequest
import com.mirara.models.datamodels.support.CustomerSupportResponse
import com.mirara.models.datamodels.topup.request.TopUpRequest
import com.mirara.models.datamodels.topup.response.TopUpHistory
import com.mirara.models.logout.LogoutResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Server endpoints. Each method is a suspend function whose result is a Response of the named
 * type.
 */
interface ApiService {

    /**
     * The Boolean goes into the query as text, e.g. Home/GetHomeScreenData?hasRecentCalls=true.
     */
    @GET("Home/GetHomeScreenData")
    suspend fun getHomeScreenData(@Query("hasRecentCalls") hasRecentCalls: Boolean): Response<UserBundleResponse>

    //TopUp

    @GET("TopUp/GetTopUpOptions")
    suspend fun getTopUpOptions(): Response<Recharge>

    /**
     * A history read sent as POST: the TopUpRequest travels in the body, and the path sits under
     * Bundle, not TopUp.
     */
    @POST("Bundle/GetTopUpsHistory")
    suspend fun getTopUpsHistory(@Body history: TopUpRequest): Response<TopUpHistory>

    // Bundles

    @GET("/api/Bundle/FetchBundles")
    suspend fun fetchBundles(@Query("currency") currency: Int): Response<TotalBundlesResponse>

    /**
     * Retrofit sends the query name exactly as written, capital C included, e.g.
     * Bundle/GetBundlesAgainstCountry?CountryId=44.
     */
    @GET("Bundle/GetBundlesAgainstCountry")
    suspend fun getBundlesAgainstCountry(@Query("CountryId") countryId: Int): Response<BundleAgainstCountry>

    /**
     * On an HTTP error status the decoded BuyBundleResponse is null and the error sits in
     * errorBody.
     */
    @POST("Bundle/BuyBundle")
    suspend fun buyBundle(@Body buyBundleRequest: BuyBundleRequest): Response<BuyBundleResponse>

    /**
     * POST with no body.
     */
    @POST("Bundle/GetAppBundleScreenData")
    suspend fun getAppBundleScreenData(): Response<AllBundles>

    @POST("Bundle/GetBundlesHistory")
    suspend fun getBundlesHistory(@Body bundleHistory: GetBundleHistory): Response<BundleHistory>

    /**
     * Returns an unexecuted Call whose raw ResponseBody skips the converter, so the caller must
     * execute or enqueue it and close the body after reading its bytes.
     */
    @GET("Bundle/GetReceiptById")
    fun getReceiptById(@Query("id") id: Int): Call<ResponseBody>

    /**
     * Same path as getReceiptById, with isBundle and isIOS added and the body converted to
     * InvoiceResponse, e.g. Bundle/GetReceiptById?id=7&isBundle=true&isIOS=false.
     */
    @GET("Bundle/GetReceiptById")
    suspend fun getInvoiceReceipt(@Query("id") id: Int, @Query("isBundle") isBundle: Boolean, @Query("isIOS") isIos: Boolean): Response<InvoiceResponse>

    /**
     * Only the annotation's name reaches the server: the query key is currency, not currencyId.
     */
    @GET("Rates/GetAllRates")
    suspend fun getAllRates(@Query("currency") currencyId: Int): Response<TotalRates>

    @POST("Home/DeviceRegister")
    suspend fun registerDevice(@Body registerDeviceRequest: RegisterDeviceRequest): Response<RegisterDeviceResponse>

    /**
     * callPreReq and deductAmountInAdvance both answer with MakeCallResponse, so one reader of
     * that type serves both steps.
     */
    @POST("Account/CallPreReq")
    suspend fun callPreReq(@Body callPreReqRequest: MakeCallRequest): Response<MakeCallResponse>

    /**
     * The body sent is a DetectAmount; the parameter name callPreReqRequest has no effect on the
     * request.
     */
    @POST("Account/DeductAmountInAdvance")
    suspend fun deductAmountInAdvance(@Body callPreReqRequest: DetectAmount): Response<MakeCallResponse>

    /**
     * The leading slash makes this resolve to /api/Account/GetSipCredentials at the host root,
     * dropping any path the base URL has.
     */
    @GET("/api/Account/GetSipCredentials")
    suspend fun getSipCredentials(): Response<UserCredentialResponse>

    @POST("Call/AddCallHistory")
    suspend fun addCallHistory(@Body callHistory: CallHistory): Response<CallHistoryResponse>

    @POST("Account/SetPreferredCountry")
    suspend fun setPreferredCountry(@Body preferredCountryRequest: PreferredCountryRequest): Response<PreferredCountryResponse>

    /**
     * The body is a SetNotificationOff whatever the parameter is named; only its type decides what
     * is serialized.
     */
    @POST("Account/SetNotificationOnOff")
    suspend fun setNotificationOnOff(@Body preferredCountryRequest: SetNotificationOff): Response<SetNotificationOffResponse>

    @POST("Account/DeleteAccount")
    suspend fun deleteAccount(@Body deleteAccountRequest: DeleteRequest): Response<DeleteResponse>

    //Payments

    @POST("Stripe/CreatePaymentIntent")
    suspend fun createPaymentIntent(@Body paymentIntent: StripePaymentIntentRequest): Response<StripePaymentIntentResponse>

    /**
     * The Int transaction id is sent as decimal text in the query, e.g. ?transactionId=1234.
     */
    @GET("Stripe/VerifyPayment")
    suspend fun verifyPayment(@Query("transactionId") transactionId: Int): Response<VerifyPaymentResponse>

    /**
     * The Stripe API version string is passed by the caller and sent as the stripeVersion query
     * value.
     */
    @GET("Stripe/EphermalKey")
    suspend fun getEphemeralKey(@Query("stripeVersion") stripeVersion: String): Response<StripeEphemeralKeyResponse>

    @POST("PayPal/payPalStartPayment")
    suspend fun payPalStartPayment(@Body paymentIntent: PayPalStartRequest): Response<PayPalStartResponse>

    /**
     * createPassword and changePassword post the same Password body but answer with different
     * types: StartupResponse here, ChangePasswordResponse below.
     */
    @POST("Account/CreatePassword")
    suspend fun createPassword(@Body password: Password): Response<StartupResponse>

    @POST("Account/ChangePassword")
    suspend fun changePassword(@Body password: Password): Response<ChangePasswordResponse>

    @GET("Account/Logout")
    suspend fun logout(): Response<LogoutResponse>

    @POST("Account/UpdateEmail")
    suspend fun updateEmail(@Body updateEmailRequest: UpdateEmailRequest): Response<UpdateEmailResponse>

    /**
     * Answers with the same ResendOTPResponse type as AccountApi.resendOtp.
     */
    @POST("Account/SendEmailOTP")
    suspend fun sendEmailOtp(@Body resend: EmailOTPRequest): Response<ResendOTPResponse>

    /**
     * Takes no parameters and answers with StartupResponse, the type login also returns.
     */
    @GET("Account/GetUser")
    suspend fun getUser(): Response<StartupResponse>

    @GET
    suspend fun verifyEmail(@Url link: String): Response<VerifyEmailResponse>

    @POST("Account/ContactUs")
    suspend fun contactUs(@Body customerSupportRequest: CustomerSupportRequest): Response<CustomerSupportResponse>

    @POST("Account/RedeemFirstMinute")
    suspend fun redeemFirstMinute(@Body redeemFirstMinute: RedeemFirstMinute): Response<FreeMinutesResponse>

    /**
     * Relative to the app's server, which answers the caller's address; the JSON format is fixed in
     * the query.
     */
    @GET("?format=json")
    suspend fun getIp(): Response<GetIpResponse>

}
