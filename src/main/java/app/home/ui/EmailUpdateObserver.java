/*
 * Handles the result of verifying an email address entered on the home screen, then submits the
 * address. On successful verification, an address whose deliverability is not DELIVERABLE gets an
 * "Invalid Email!" alert and nothing is sent; otherwise an UpdateEmailRequest goes through the
 * startup view model. On a failed verification, the update is still sent. Each submission is
 * observed with the view lifecycle by a follow-up observer chosen per path: EmailDialogObserver
 * type 0 or 1, or OtpVerifyAndHomeObserver type 1.
 */
package app.home.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.email.UpdateEmailRequest;
import com.mirara.models.datamodels.email.VerifyEmailResponse;
import com.mirara.ui.fragments.home.HomeFragment;

import app.network2.Resource;
import app.result.OtpVerifyAndHomeObserver;
import app.network2.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class EmailUpdateObserver implements Observer {
    public final HomeFragment fragment;
    /**
     * Kotlin ObjectRef holding the entered address. Its element is read each time a request is
     * built, and the cast requires it to be a String or null.
     */
    public final ObjectRef emailAddress;
    /**
     * The email dialog, passed on to the follow-up observer; EmailDialogObserver cancels it when
     * the update ends.
     */
    public final Dialog dialog;

    public EmailUpdateObserver(HomeFragment fragment, ObjectRef emailAddress, Dialog dialog) {
        this.fragment = fragment;
        this.emailAddress = emailAddress;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment this_apply = this.fragment;
        ObjectRef emailAddress = this.emailAddress;
        Dialog this_apply2 = this.dialog;
        Resource resource = (Resource) obj;
        int i = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(this_apply, "this$0");
        Intrinsics.checkNotNullParameter(emailAddress, "$emailAddress");
        Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
        int resources = ResourceStatus.ordinal(resource.status);

        // Each submitting branch fills these three, and the single observe call at the end
        // subscribes them. The loading branch and unknown statuses return before reaching it.
        LiveData liveData;
        LifecycleOwner viewLifecycleOwner;
        Observer emailDialogObserver;
        if (resources != 0) {
            if (resources == 1) {
                // Verification failed: the address is submitted anyway, and
                // OtpVerifyAndHomeObserver handles that update.
                CommonFunctions.hideProgressDialog();

                UpdateEmailRequest request = new UpdateEmailRequest();
                request.setEmail((String) emailAddress.element);
                // Every request carries the address, the fragment's redeemCode as signup state,
                // and the device's Android ID.
                request.setSignupState(this_apply.redeemCode);
                request.setUDID(CommonFunctions.getAndroidId());
                liveData = this_apply.getStartupViewModel().updateEmail(request);

                viewLifecycleOwner = this_apply.getViewLifecycleOwner();

                emailDialogObserver = new OtpVerifyAndHomeObserver(1, this_apply, this_apply2);

            } else if (resources != 2) {
                return;
            } else {
                ProgressDialog progressDialog = CommonFunctions.progressDialog;
                Context context = this_apply.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                CommonFunctions.showProgressDialog(context, "Please wait...");
                return;
            }
        } else {
            CommonFunctions.hideProgressDialog();
            VerifyEmailResponse verifyEmailResponse = (VerifyEmailResponse) resource.data;
            // A success without a data body skips the deliverability check and submits directly,
            // observed by type 1.
            if (verifyEmailResponse != null) {
                // Only the exact value DELIVERABLE passes. Anything else, including null, shows
                // the alert and sends nothing.
                if (!Intrinsics.areEqual(verifyEmailResponse.getDeliverability(), "DELIVERABLE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this_apply.requireContext());
                    builder.setMessage("The email you have entered is incorrect");
                    builder.setPositiveButton("OK", new DismissDialogClickListener());
                    AlertDialog d = builder.create();
                    d.setTitle("Invalid Email!");
                    d.show();
                    return;
                }

                UpdateEmailRequest request = new UpdateEmailRequest();
                request.setEmail((String) emailAddress.element);
                request.setSignupState(this_apply.redeemCode);
                request.setUDID(CommonFunctions.getAndroidId());
                liveData = this_apply.getStartupViewModel().updateEmail(request);

                viewLifecycleOwner = this_apply.getViewLifecycleOwner();

                emailDialogObserver = new EmailDialogObserver(this_apply, this_apply2, 0);

            } else {

                UpdateEmailRequest request = new UpdateEmailRequest();
                request.setEmail((String) emailAddress.element);
                request.setSignupState(this_apply.redeemCode);
                request.setUDID(CommonFunctions.getAndroidId());
                liveData = this_apply.getStartupViewModel().updateEmail(request);

                viewLifecycleOwner = this_apply.getViewLifecycleOwner();

                emailDialogObserver = new EmailDialogObserver(this_apply, this_apply2, 1);
            }
        }

        liveData.observe(viewLifecycleOwner, emailDialogObserver);
    }
}
