/*
 * Updates the payment-verification screen from each Resource delivered to it. At status ordinal 0
 * it reads the response's status code. Code 1 launches another VerifyPaymentTask in the activity's
 * lifecycle scope, 2 shows the credited amount from shared preferences plus any bonus, 3 shows a
 * 3DS error, and 4 and 5 show a generic failure. Any other code, including null, changes nothing.
 * Ordinal 1 shows the resource message as a toast and logs it, and other ordinals are ignored.
 */
package app.payment.verify;

import android.view.View;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.github.ybq.android.spinkit.SpinKitView;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.payments.stripe.VerifyPaymentResponse;
import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.network2.Resource;

import preferences.AppPreferences;

import app.network2.ResourceStatus;

import androidx.lifecycle.LifecycleOwnerKt;

public final class VerifyPaymentObserver implements Observer<Object> {
    public final VerifyPaymentActivity activity;
    /**
     * Passed unchanged into every VerifyPaymentTask this observer launches.
     */
    public final int attempt;

    public VerifyPaymentObserver(VerifyPaymentActivity activity, int attempt) {
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public final void onChanged(Object o) {
        final VerifyPaymentActivity activity = this.activity;
        final int attempt = this.attempt;
        // Any value that is not a Resource fails this cast with ClassCastException.
        final Resource resource = (Resource) o;
        switch (ResourceStatus.ordinal(resource.status)) {
            case 0: {
                Object obj = resource.data;
                // Data must be present at ordinal 0; checkNotNull throws if it is null.
                Intrinsics.checkNotNull(obj);
                Integer status = ((VerifyPaymentResponse.InnerClass) obj).getStatus();
                // Status 1 launches another VerifyPaymentTask in the lifecycle scope with the same
                // attempt and leaves the spinner showing. Statuses 2-5 hide the message and
                // spinner and show the result layout.
                if (status != null && status.intValue() == 1) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyPaymentTask(activity, attempt, null));
                    // Each branch must return here; without it, control would leave the if chain
                    // and run the failure block after it.
                    return;
                } else if (status != null && status.intValue() == 2) {
                    ((TextView) activity.findCachedViewById(R.id.textViewVerifyPaymentMessage)).setVisibility(View.INVISIBLE);
                    ((SpinKitView) activity.findCachedViewById(R.id.spin_kit)).setVisibility(View.INVISIBLE);
                    ((ConstraintLayout) activity.findCachedViewById(R.id.verifyPaymentLayout)).setVisibility(View.VISIBLE);
                    // The returned instance is not used. The static sharedPreferences field is
                    // read right after, and a null field throws
                    // UninitializedPropertyAccessException below.
                    AppPreferences.getInstance(activity);
                    SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                    // A missing "amount" key reads as 0, so the text then says the currency symbol
                    // followed by 0 was added.
                    int amountPaid = sharedPreferences.getInt("amount", 0);
                    Object obj2 = resource.data;
                    Intrinsics.checkNotNull(obj2);
                    Double bonusAmount = ((VerifyPaymentResponse.InnerClass) obj2).getBonusAmount();
                    // A null bonus throws here rather than falling through to the short message.
                    Intrinsics.checkNotNull(bonusAmount);
                    // Example: amount 50 and bonus 5.0 give the symbol and 50 in the first
                    // sentence, then an extra of the symbol and 5.0. A bonus of 0.0 or less gives
                    // only the first sentence.
                    if (bonusAmount > 0.0) {
                        ((TextView) activity.findCachedViewById(R.id.txtPayment)).setText(CommonFunctions.getCurrencySymbol() + amountPaid + " has been added to your account. \n\uD83D\uDE4C Great news! An extra " + CommonFunctions.getCurrencySymbol() + ((VerifyPaymentResponse.InnerClass) resource.data).getBonusAmount() + " has been added to your account");
                    } else {
                        ((TextView) activity.findCachedViewById(R.id.txtPayment)).setText(CommonFunctions.getCurrencySymbol() + amountPaid + " has been added to your account.");
                    }
                    ((ImageView) activity.findCachedViewById(R.id.imageViewPaymentResult)).setBackgroundResource(R.drawable.ic_success_icon);
                    return;
                } else if (status != null && status.intValue() == 3) {
                    ((TextView) activity.findCachedViewById(R.id.textViewVerifyPaymentMessage)).setVisibility(View.INVISIBLE);
                    ((SpinKitView) activity.findCachedViewById(R.id.spin_kit)).setVisibility(View.INVISIBLE);
                    ((ConstraintLayout) activity.findCachedViewById(R.id.verifyPaymentLayout)).setVisibility(View.VISIBLE);
                    ((TextView) activity.findCachedViewById(R.id.txtPayment)).setText("Your card does not support 3Ds secure. Please contact your bank or try again with another card");
                    ((ImageView) activity.findCachedViewById(R.id.imageViewPaymentResult)).setBackgroundResource(R.drawable.ic_img_un_success);
                    return;
                } else if (status == null || status.intValue() != 4) {
                    // Reached for null or any code other than 1 to 4. Only 5 joins 4 in falling
                    // through to the failure block; other codes return silently.
                    if (status == null || status.intValue() != 5) {
                        return;
                    }
                }
                ((TextView) activity.findCachedViewById(R.id.textViewVerifyPaymentMessage)).setVisibility(View.INVISIBLE);
                ((SpinKitView) activity.findCachedViewById(R.id.spin_kit)).setVisibility(View.INVISIBLE);
                ((ConstraintLayout) activity.findCachedViewById(R.id.verifyPaymentLayout)).setVisibility(View.VISIBLE);
                ((ImageView) activity.findCachedViewById(R.id.imageViewPaymentResult)).setBackgroundResource(R.drawable.ic_img_un_success);
                ((TextView) activity.findCachedViewById(R.id.txtPayment)).setText("Your transaction could not be made. Please try again later!");
                return;
            }
            case 1: {
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
                // Logged under the activity's tag with an onCreate prefix, as well as shown in the
                // toast.
                Log.d(activity.tag, "onCreate: " + resource.message);
                return;
            }
            default: {
                // Ordinals past 1 leave the screen unchanged.
                return;
            }
        }
    }
}
