package app.forgotpassword;

import android.content.Intent;

import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordResponse;

import app.network2.Resource;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function that fills the OTP screen's launch intent with the response data, phone
 * number and country code.
 */
public final class OtpIntentInitializer extends Lambda implements Function1 {
    /**
     * The forgot password response.
     */
    public final Resource<ForgetPasswordResponse> response;

    /**
     * The phone number.
     */
    public final String phoneNumber;

    /**
     * The country code.
     */
    public final String countryCode;

    /**
     * Creates a new instance.
     *
     * @param response     The forgot password response.
     * @param phoneNumber  The phone number.
     * @param countryCode  The country code.
     */
    public OtpIntentInitializer(Resource<ForgetPasswordResponse> response, String phoneNumber, String countryCode) {
        super(1);
        this.response = response;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "$this$lunchActivity");
        // ForgetPasswordObserver builds this only for the success status.
        ForgetPasswordResponse data = response.data;
        Intrinsics.checkNotNull(data);
        // These extra keys must match the names the receiving screen reads.
        intent.putExtra("forgot_password_object", data.getData());
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("country_code", countryCode);
        return kotlin.Unit.INSTANCE;
    }
}
