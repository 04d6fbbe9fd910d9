/*
 * Drives the logout flow from a Resource stream by switching on the ordinal of its status. Ordinal
 * 2 shows a "Logging out..." progress dialog, and ordinal 1 hides it and shows the resource
 * message in a toast. Ordinal 0 hides it, ends the Stripe customer session and launches
 * LogoutCoroutine on the IO dispatcher in the fragment's lifecycle scope. Any other ordinal is
 * ignored.
 */
package app.more.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.commons.CommonFunctions;
import com.mirara.ui.fragments.more.MoreFragment;
import com.stripe.android.CustomerSession;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;

import app.network2.Resource;

import app.network2.ResourceStatus;

public final class LogoutObserver<T> implements Observer {
    public final MoreFragment fragment;

    public LogoutObserver(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        int state = ResourceStatus.ordinal(resource.status);
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    return;
                }
                ProgressDialog dialog = CommonFunctions.progressDialog;
                Context context = this.fragment.requireContext();
                // requireContext throws if the fragment is no longer attached when this update
                // arrives.
                CommonFunctions.showProgressDialog(context, "Logging out...");
                return;
            }
            CommonFunctions.hideProgressDialog();
            Toast.makeText(this.fragment.requireContext(), resource.message, Toast.LENGTH_SHORT).show();
            return;
        }
        CommonFunctions.hideProgressDialog();
        // The customer session is ended synchronously, before the logout coroutine starts.
        CustomerSession.Companion.endCustomerSession();

        // The coroutine is tied to the fragment's lifecycle, so detaching or destroying the
        // fragment cancels it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new LogoutCoroutine(this.fragment, null));
    }
}
