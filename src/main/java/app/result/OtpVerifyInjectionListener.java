/*
 * Runs member injection for OtpVerifyActivity the first time its context becomes available. It
 * casts the owner's generated component to OtpVerifyInjector to do so.
 */
package app.result;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.signup.OtpVerifyActivity;

public final class OtpVerifyInjectionListener implements OnContextAvailableListener {

    public final OtpVerifyActivityBase owner;

    public OtpVerifyInjectionListener(OtpVerifyActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        OtpVerifyActivityBase owner = this.owner;
        if (!owner.injected) {
            // The flag is set before injecting, so repeated callbacks skip it. The owner must be
            // an OtpVerifyActivity, or the cast throws.
            owner.injected = true;
            ((OtpVerifyInjector) owner.generatedComponent()).inject((OtpVerifyActivity) owner);
        }
    }
}
