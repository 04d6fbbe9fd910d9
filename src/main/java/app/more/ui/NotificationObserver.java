/*
 * Applies the result of a notification on/off request, carried as a Resource, with the same
 * ordinal switch as logout. Ordinal 2 shows a progress dialog. Ordinal 1 clears redeemEnabled,
 * hides the dialog and toasts the message. Ordinal 0 clears redeemEnabled, hides the dialog and
 * stores the requested enabled value in AppPreferences. Other ordinals are ignored.
 */
package app.more.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.MiraRa;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.fragments.more.MoreFragment;

import app.network2.Resource;

import preferences.AppPreferences;

import app.network2.ResourceStatus;

public final class NotificationObserver<T> implements Observer {

    public final MoreFragment fragment;

    /**
     * This is the state the user asked for. It is written to preferences only when the update
     * reports ordinal 0.
     */
    public final boolean enabled;

    public NotificationObserver(MoreFragment moreFragment, boolean enabled) {
        this.fragment = moreFragment;
        this.enabled = enabled;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        int state = ResourceStatus.ordinal(resource.status);
        boolean enabled = this.enabled;
        MoreFragment moreFragment = this.fragment;
        // Only this branch writes the preference. After an ordinal 1 update, the stored value
        // stays as it was.
        if (state == 0) {
            moreFragment.redeemEnabled = false;
            CommonFunctions.hideProgressDialog();
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            MiraRa app = MiraRa.instance;
            // getInstance is called with the application context before the static setter, and its
            // return value is discarded.
            AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext());
            AppPreferences.setNotificationsEnabled(enabled);
            return;
        }
        if (state != 1) {
            if (state != 2) {
                return;
            }
            ProgressDialog dialog = CommonFunctions.progressDialog;
            Context context = moreFragment.requireContext();
            CommonFunctions.showProgressDialog(context, "Changing notification state please wait...");
            return;
        }
        // redeemEnabled is cleared here as well as in the ordinal 0 branch, so any final outcome
        // resets it.
        moreFragment.redeemEnabled = false;
        CommonFunctions.hideProgressDialog();
        Toast.makeText(moreFragment.requireContext(), resource.message, Toast.LENGTH_SHORT).show();
    }
}
