/*
 * Performs field injection for RechargeHiltActivity when its context becomes available, by casting
 * the activity's generated component to RechargeActivityInjector.
 */
package app.recharge;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.recharge.RechargeActivity;

public final class RechargeInjectionListener implements OnContextAvailableListener {
    public final RechargeHiltActivity activity;

    // Injects the activity only once, when its context first becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        RechargeHiltActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            // The flag is set before injecting, so a later context callback cannot inject a second
            // time.
            hiltActivity.injected = true;
            ((RechargeActivityInjector) hiltActivity.generatedComponent()).inject((RechargeActivity) hiltActivity);
        }
    }
    public RechargeInjectionListener(RechargeHiltActivity rechargeHiltActivity) { activity =rechargeHiltActivity; }
}
