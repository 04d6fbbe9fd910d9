/*
 * Member-injection entry point; the activity's generated component is cast to this interface.
 */
package referral;

import com.mirara.ui.activities.referralCode.ReferralCodeActivity;

public interface ReferralCodeActivityInjector {
    public void injectActivity(ReferralCodeActivity activity);
}
