/*
 * Context-available callback that injects a ReferralCodeBaseActivity by casting its generated
 * component to ReferralCodeActivityInjector and passing in the activity.
 */
package referral;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.referralCode.ReferralCodeActivity;

public final class ReferralCodeInjectListener implements OnContextAvailableListener {
    public final ReferralCodeBaseActivity activity;

    public ReferralCodeInjectListener(ReferralCodeBaseActivity activity){
        this.activity = activity;
    }

    // Injects the activity once, the first time a context becomes available
    @Override
    public void onContextAvailable(Context context) {
        ReferralCodeBaseActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before the injection call, so a later callback skips it even if that
            // call throws. The activity must be a ReferralCodeActivity, or the cast below throws
            // ClassCastException.
            activity.injected = true;
            ((ReferralCodeActivityInjector) activity.generatedComponent()).injectActivity((ReferralCodeActivity) activity);
        }
    }
}
