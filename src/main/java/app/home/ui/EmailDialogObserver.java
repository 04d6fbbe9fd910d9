/*
 * Observes the result of an email update requested from the home screen and keeps the progress
 * dialog and the email dialog in step with it. Loading shows a "Please wait..." progress dialog.
 * An error hides it, cancels the email dialog and toasts the message. Success hides it, cancels
 * the email dialog and has the fragment observe user data and user bundles again.
 * EmailUpdateObserver picks type 0 when the address was checked as deliverable and 1 when
 * verification returned no data.
 */
package app.home.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.fragments.home.HomeFragment;

import app.network2.Resource;
import app.network2.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

public final class EmailDialogObserver implements Observer {
    /**
     * Types 0 and non-zero share the same status handling; only a non-zero type runs the extra
     * step after a successful update.
     */
    public final int type;

    public final HomeFragment fragment;

    public final Dialog dialog;

    public EmailDialogObserver(HomeFragment baseHomeFragment, Dialog dialog, int n) {
        type = n;
        fragment = baseHomeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment this_apply = fragment;
        Dialog this_apply2 = dialog;
        Resource resource = (Resource) obj;
        switch (type) {
            case 0:
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                int i2 = ResourceStatus.ordinal(resource.status);
                // Status 0 falls through to the success code after this block, 1 is the error
                // path, 2 the loading path, and any other ordinal is ignored.
                if (i2 != 0) {
                    if (i2 == 1) {
                        CommonFunctions.hideProgressDialog();
                        // cancel rather than dismiss, so a cancel listener on the email dialog
                        // also fires before it closes.
                        this_apply2.cancel();
                        Toast.makeText(this_apply.requireContext(), resource.message, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (i2 != 2) {
                        return;
                    } else {
                        ProgressDialog progressDialog = CommonFunctions.progressDialog;
                        Context requireContext = this_apply.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        // Shown through the shared CommonFunctions dialog, which both the success
                        // and error paths close with hideProgressDialog.
                        CommonFunctions.showProgressDialog(requireContext, "Please wait...");
                        return;
                    }
                }
                CommonFunctions.hideProgressDialog();
                this_apply2.cancel();
                this_apply.observeUserData();
                this_apply.observeUserBundles();
                return;
            default:
                int i3 = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_apply, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                int i4 = ResourceStatus.ordinal(resource.status);
                if (i4 != 0) {
                    if (i4 == 1) {
                        CommonFunctions.hideProgressDialog();
                        this_apply2.cancel();
                        Toast.makeText(this_apply.requireContext(), resource.message, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (i4 != 2) {
                        return;
                    } else {
                        ProgressDialog progressDialog2 = CommonFunctions.progressDialog;
                        Context requireContext2 = this_apply.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                        CommonFunctions.showProgressDialog(requireContext2, "Please wait...");
                        return;
                    }
                }
                CommonFunctions.hideProgressDialog();
                this_apply2.cancel();
                this_apply.observeUserData();
                this_apply.observeUserBundles();
                try {
                    CharSequence charSequence = "0.0";
                    if (!this_apply.isLoaded) {
                        View rootView = this_apply.rootView;
                        Intrinsics.checkNotNull(rootView);
                        Intrinsics.areEqual(((TextView) rootView.findViewById(R.id.textViewCreditAmount)).getText(), charSequence);
                    }
                    return;
                } catch (Exception unused) {
                    // Any exception in this check, including a null rootView, is only logged under
                    // the fragment's tag.
                    Log.d(this_apply.tag, "provideEmailDialog: ");
                    return;
                }
        }

    }
}
