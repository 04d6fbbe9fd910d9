/*
 * Sixty-second countdown for the OTP screen. Each tick writes the remaining whole seconds into the
 * countdown label. When the countdown finishes, it hides textViewResendOTP and the countdown label
 * and shows textViewDidnot and textViewResendOTPAgain.
 */
package app.result;

import android.view.View;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.mirara.R;
import com.mirara.ui.activities.signup.OtpVerifyActivity;

public final class OtpCountDownTimer extends CountDownTimer {
    public final OtpVerifyActivity activity;

    public OtpCountDownTimer(OtpVerifyActivity otpVerifyActivity) {
        // 60000 ms in total with a 1000 ms interval, so onTick fires about once a second.
        super(60000L, 1000L);
        this.activity = otpVerifyActivity;
    }

    /**
     * Integer division drops the remainder. For example, 59400 ms shows " 59s" and 999 ms shows "
     * 0s".
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        ((TextView) this.activity.findCachedViewById(R.id.textViewOTPCountDown))
                .setText(" " + (millisUntilFinished / 1000) + 's');
    }

    @Override
    public final void onFinish() {
        ((TextView) this.activity.findCachedViewById(R.id.textViewResendOTP)).setVisibility(View.GONE);
        ((TextView) this.activity.findCachedViewById(R.id.textViewOTPCountDown)).setVisibility(View.GONE);
        ((TextView) this.activity.findCachedViewById(R.id.textViewDidnot)).setVisibility(View.VISIBLE);
        ((TextView) this.activity.findCachedViewById(R.id.textViewResendOTPAgain)).setVisibility(View.VISIBLE);
    }
}
