/*
 * Reads a transaction id from the launching intent and observes the repository's Stripe
 * verification flow for it through VerifyPaymentObserver. verifyPayment is a suspend function
 * written out as a state machine: its first entry saves the activity and id in a
 * VerifyPaymentContinuation and waits three seconds, and its resumption starts a fresh observation
 * of the same id. The view model is the recharge screen's type, created on first use from this
 * activity's store and default factory.
 */
package com.mirara.ui.activities.payments.stripe;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelLazy;

import com.mirara.R;
import com.mirara.ui.activities.packages.DefaultViewModelFactoryProvider;
import com.mirara.ui.activities.packages.ViewModelStoreProvider;
import com.mirara.ui.activities.recharge.RechargeActivityViewModel;

import java.util.LinkedHashMap;

import app.payment.verify.InjectableActivity;
import app.payment.verify.VerifyPaymentContinuation;
import app.payment.verify.VerifyPaymentObserver;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.DelayKt;

/**
 * Asks the server whether the payment with the "transactionId" extra went through, again while it
 * is pending, and shows the answer.
 */
public final class VerifyPaymentActivity extends InjectableActivity {
    public final String tag = "VerifyPaymentActivity";
    public final ViewModelLazy viewModel;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public VerifyPaymentActivity() {
        super();
        // Nothing is created here; the view model is built on the first getValue, in
        // observeVerification.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RechargeActivityViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_payment);
        // A missing extra gives 0, and that 0 is still sent to the server query.
        int transactionId = getIntent().getIntExtra("transactionId", 0);
        observeVerification(transactionId);
    }

    private void observeVerification(int transactionId) {
        RechargeActivityViewModel model = (RechargeActivityViewModel) viewModel.getValue();
        // Each call builds a new LiveData from a new flow and adds one more observer. That
        // observer is removed only when this activity is destroyed.
        FlowLiveDataConversions.asLiveData(model.repository.verifyStripePayment(transactionId)).observe(this, new VerifyPaymentObserver(this, transactionId));
    }

    /**
     * Asks again after a pause, while the server still reports the payment as pending (the
     * compiled form of a suspend function, resumed through VerifyPaymentContinuation).
     */
    public static Object verifyPayment(VerifyPaymentActivity activity, int transactionId, Continuation<? super Unit> completion) {
        VerifyPaymentContinuation continuation;
        // A continuation of this type with the sign bit set is being resumed, so the bit is
        // cleared and its saved state is reused. Any other completion is wrapped in a new
        // continuation whose state starts at 0.
        if (completion instanceof VerifyPaymentContinuation && (((VerifyPaymentContinuation) completion).labelState & Integer.MIN_VALUE) != 0) {
            continuation = (VerifyPaymentContinuation) completion;
            continuation.labelState -= Integer.MIN_VALUE;
        } else {
            continuation = new VerifyPaymentContinuation(activity, (Continuation) completion);
        }
        // State 0 is the first entry. The activity and id go into the continuation so they survive
        // the suspension, and the state becomes 1. On resumption the state is 1, so this block is
        // skipped.
        if (continuation.labelState == 0) {
            continuation.activityHolder = activity;
            continuation.resultCode = transactionId;
            continuation.labelState = 1;
            // If delay finishes without suspending, execution falls straight through to the new
            // observation.
            if (DelayKt.delay(3000L, continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        // Uses the values stored at the first entry, not the parameters, so a resumption acts on
        // the original activity and id.
        continuation.activityHolder.observeVerification(continuation.resultCode);
        return Unit.INSTANCE;
    }

    /**
     * Finds each view once and keeps it by id. A missing view returns null and is not cached, so
     * it is searched for again on the next call.
     */
    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }
}
