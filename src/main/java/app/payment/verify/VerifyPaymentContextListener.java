/*
 * Injects the owning activity when its context first becomes available, casting the generated
 * component to VerifyPaymentInjector and the owner to VerifyPaymentActivity.
 */
package app.payment.verify;

import android.content.Context;

import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VerifyPaymentContextListener implements OnContextAvailableListener {
    public final InjectableActivity owner;

    public VerifyPaymentContextListener(InjectableActivity inst) {
        this.owner = inst;
    }

    @Override
    public final void onContextAvailable(final Context ignored) {
        // The injected flag turns repeat callbacks into no-ops, so injection happens once per
        // activity.
        if (!owner.injected) {
            owner.injected = true;
            ((VerifyPaymentInjector) owner.generatedComponent()).inject(((VerifyPaymentActivity) owner));
        }
    }

}
