/*
 * Configures the intent that opens CreatePasswordActivity after a successful OTP check. It sets
 * isChangePassword to false and copies the activity's signupJourney trail into the signupJourney
 * extra.
 */
package app.result;

import android.content.Intent;

import com.mirara.ui.activities.signup.OtpVerifyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OtpVerifyLaunchIntent extends Lambda implements Function1 {
    public final OtpVerifyActivity activity;

    public OtpVerifyLaunchIntent(OtpVerifyActivity otpVerifyActivity) {
        super(1);
        this.activity = otpVerifyActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        intent.putExtra("isChangePassword", false);
        // The trail is read when invoke runs, so the step that OtpVerifyAndHomeObserver appends
        // just before this call is included.
        intent.putExtra("signupJourney", this.activity.signupJourney);
        return Unit.INSTANCE;
    }
}
