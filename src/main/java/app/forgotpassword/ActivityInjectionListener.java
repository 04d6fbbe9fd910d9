/*
 * Runs member injection for the forgot-password screen once its context becomes available. It
 * casts the activity's generated component to ForgetPasswordInjector and injects the activity,
 * setting the shared injected flag first so repeat callbacks skip.
 */
package app.forgotpassword;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity;

public final class ActivityInjectionListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public ActivityInjectionListener(HiltBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((ForgetPasswordInjector) activity.generatedComponent()).inject((ForgetPasswordActivity) activity);
        }
    }
}
