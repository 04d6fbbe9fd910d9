/*
 * Turns forgot-password request results, delivered as Resource values, into screen changes.
 * Loading shows a progress dialog, and an error hides it and toasts the message. Success hides the
 * dialog and opens OTP verification, with OtpIntentInitializer copying the response data, phone
 * number and country code into the launch intent.
 */
package app.forgotpassword;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network2.Resource;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity;
import com.mirara.ui.activities.signup.OtpVerifyActivity;

import app.network2.ResourceStatus;

public final class ForgetPasswordObserver<T> implements Observer {

    public final ForgetPasswordActivity activity;

    public final String phoneNumber;

    public final String countryCode;

    /**
     * The phone number and country code are captured here because they are only forwarded to the
     * OTP screen on success.
     */
    public ForgetPasswordObserver(ForgetPasswordActivity activity, String phoneNumber, String countryCode) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    @Override
    public void onChanged(Object obj) {
        final Resource resource = (Resource)obj;
        // 0: success, 1: error, 2: loading
        int index = ResourceStatus.ordinal(resource.status);
        // A status index outside 0 to 2 matches no branch and changes nothing.
        if (index != 0) {
            if (index == 1) {
                CommonFunctions.hideProgressDialog();
                Toast.makeText(this.activity, resource.message, Toast.LENGTH_SHORT).show();
            } else if (index == 2) {
                CommonFunctions.showProgressDialog(this.activity, "Sending Code, Please Wait...");
            }
        } else {
            CommonFunctions.hideProgressDialog();
            // The initializer checks that resource.data is not null, so a success without data
            // throws instead of launching.
            final OtpIntentInitializer otpIntentInitializer =
                    new OtpIntentInitializer(resource, phoneNumber, countryCode);
            final Intent intent = new Intent(this.activity, OtpVerifyActivity.class);
            otpIntentInitializer.invoke(intent);
            // NEW_TASK with CLEAR_TASK starts the OTP screen in a fresh task, so back navigation
            // cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent, null);
        }
    }
}
