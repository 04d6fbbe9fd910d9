/*
 * Declares the injection entry point that fills in a RechargeActivity's dependencies.
 */
package app.recharge;

import com.mirara.ui.activities.recharge.RechargeActivity;

public interface RechargeActivityInjector {
    void inject(RechargeActivity rechargeActivity);
}
