/*
 * Coroutine body that updates a RedeemMinutesDialog once a free-minutes response is available. It
 * takes the count from the response Resource and passes it to the dialog's onMinutesRedeemed
 * callback. It then writes the count and a singular or plural unit label into the binding, swaps
 * the OTP panel for the congratulation panel and hides the progress dialog. Before that, it starts
 * observing the user's bundles through the dialog's BundleViewModel. It must run while the
 * dialog's view exists, because every binding access throws once the binding is null.
 */
package app.ui.redeem;

import android.view.View;
import preferences.AppPreferences;
import app.databinding.RedeemDialogBinding;
import app.network2.Resource;
import androidx.lifecycle.FlowLiveDataConversions;
import kotlin.ResultKt;

import com.mirara.MiraRa;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.otp.redeemMinutes.FreeMinutesResponse;
import com.mirara.ui.activities.bundles.BundleViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two-argument suspend lambda; create copies the captured dialog and resource into a fresh
 * instance for each start, so instances are never reused.
 */
@DebugMetadata(c = "com.mirara.ui.fragments.freeMinutes.RedeemMinutesDialog$onCreateDialog$1$6$1$1$1", f = "RedeemMinutesDialog.kt", l = {}, m = "invokeSuspend")
public final class RedeemMinutesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RedeemMinutesDialog dialog;
    public final Resource<FreeMinutesResponse> resource;

    public RedeemMinutesCoroutine(RedeemMinutesDialog dialog, Resource<FreeMinutesResponse> resource, Continuation<? super RedeemMinutesCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialog;
        this.resource = resource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RedeemMinutesCoroutine(this.dialog, this.resource, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope for the cast to hold; the body ignores it
        // and is started with Unit.
        return ((RedeemMinutesCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure when the coroutine is resumed with one, so the body runs only on a
        // normal start.
        ResultKt.throwOnFailure(obj);
        // First access through the dialog's lazy creates the view model; later accesses return the
        // same one.
        BundleViewModel bundleViewModel = (BundleViewModel) this.dialog.bundleViewModelLazy.getValue();
        MiraRa app = MiraRa.instance;
        MiraRa.ContextHelper.getAppContainer().getClass();
        boolean isUserLoggedIn = AppPreferences.isUserLoggedIn();
        // The dialog is the lifecycle owner, so this observation stops by itself when the dialog's
        // lifecycle is destroyed.
        FlowLiveDataConversions.asLiveData(bundleViewModel.repository.getUserBundles(isUserLoggedIn)).observe(this.dialog, new FreeMinutesObserver());
        FreeMinutesResponse freeMinutesResponse = (FreeMinutesResponse) this.resource.data;
        // Throws when the Resource carries no data, so this body assumes a response with a
        // payload.
        Intrinsics.checkNotNull(freeMinutesResponse);
        Number freeMinutes = freeMinutesResponse.getData().getFreeMinutes();
        // A null count skips the callback. The label code below leaves the count blank.
        if (freeMinutes != null) {
            // intValue truncates any fraction, so a count of 2.5 is passed on as 2.
            this.dialog.onMinutesRedeemed.invoke(Integer.valueOf(freeMinutes.intValue()));
        }
        RedeemDialogBinding dialogBinding = this.dialog.binding;
        Intrinsics.checkNotNull(dialogBinding);
        dialogBinding.freeMinutesText.setText(freeMinutes != null ? String.valueOf(freeMinutes) : "");
        // A missing count counts as 0 here, which falls to the plural branch; for example 1 gives
        // "Min", while 0 and 3 give "Mins".
        int minutes = freeMinutes != null ? freeMinutes.intValue() : 0;
        // Singular label only for exactly one minute
        if (1 <= minutes && minutes < 2) {
            RedeemDialogBinding dialogBinding2 = this.dialog.binding;
            Intrinsics.checkNotNull(dialogBinding2);
            dialogBinding2.minutesText.setText("Min");
        } else {
            RedeemDialogBinding dialogBinding3 = this.dialog.binding;
            Intrinsics.checkNotNull(dialogBinding3);
            dialogBinding3.minutesText.setText("Mins");
        }
        RedeemDialogBinding dialogBinding4 = this.dialog.binding;
        Intrinsics.checkNotNull(dialogBinding4);
        // Only the OTP panel is hidden; the email panel keeps whatever visibility it already had.
        dialogBinding4.otpLayout.setVisibility(View.GONE);
        RedeemDialogBinding dialogBinding5 = this.dialog.binding;
        Intrinsics.checkNotNull(dialogBinding5);
        dialogBinding5.congratulationLayout.setVisibility(View.VISIBLE);
        CommonFunctions.hideProgressDialog();
        return Unit.INSTANCE;
    }
}
